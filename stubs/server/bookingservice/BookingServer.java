/*
 * Small working replacement for the booking web services that the app calls over SOAP (the
 * hosts in the async services' URLs), which can't be had here. It listens on 127.0.0.1; the app
 * reaches it through the JVM's HTTP proxy setting (http.proxyHost/http.proxyPort), so any host
 * and path are answered, and the operation is picked by the element inside the SOAP Body.
 * Members, cities, car types, categories, usages, packages and deals come from a seed file;
 * bookings are made at run time and kept in memory. Replies are .NET DataSet shaped:
 * Result -> xs:schema, diffgr:diffgram -> NewDataSet -> Table rows.
 *
 * Start: java bookingservice.BookingServer PORT [SEED_FILE]
 */
package bookingservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BookingServer {

	public static final String DEFAULT_SEED = "stubs/server/bookingservice/seed.xml";
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Map<String, List<Map<String, String>>> seed = new HashMap<String, List<Map<String, String>>>();
	private final List<Map<String, String>> bookings = new ArrayList<Map<String, String>>();
	private int nextBooking = 70001;
	private int nextOrder = 900001;
	private HttpServer http;

	public static void main(String[] args) throws Exception {
		BookingServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_SEED);
		System.out.println("Booking services listening on 127.0.0.1:" + server.port());
	}

	public static BookingServer start(int port, String seedFile) throws Exception {
		BookingServer server = new BookingServer();
		Element root = parse(new java.io.FileInputStream(seedFile)).getDocumentElement();
		for (Element row = firstChild(root); row != null; row = nextSibling(row)) {
			Map<String, String> values = new HashMap<String, String>();
			NamedNodeMap attributes = row.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				values.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
			server.all(row.getTagName()).add(values);
		}
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::handle);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			Element body = firstChild((Element) parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SOAP, "Body").item(0));
			Map<String, String> params = new HashMap<String, String>();
			for (Element param = firstChild(body); param != null; param = nextSibling(param)) {
				params.put(param.getLocalName(), param.getTextContent().trim());
			}
			String op = body.getLocalName();
			StringBuilder result = new StringBuilder();
			synchronized (this) {
				List<Map<String, String>> rows = answer(op, params);
				if (rows != null) {
					dataSet(result, rows);
				}
			}
			reply = "<" + op + "Response xmlns=\"" + body.getNamespaceURI() + "\"><" + op + "Result>"
					+ result + "</" + op + "Result></" + op + "Response>";
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
				+ "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	// The rows of an operation's reply; null for an empty result
	private List<Map<String, String>> answer(String op, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (op.equals("ValidateLogin")) {
			Map<String, String> member = find("member", "loginId", p.get("LoginID"));
			String remarks = "Registered";
			if (member == null) {
				member = new HashMap<String, String>();
				remarks = "You are not registered with Car club.Click on Join Now to create your profile.";
			} else if (!member.get("password").equals(p.get("Password"))) {
				remarks = "Invalid user id and password.";
			} else if (!"true".equals(member.get("updated"))) {
				remarks = "Your profile is not updated please click on Update Profile";
			}
			rows.add(row("GuestCode", member.get("guestCode"), "GuestName", member.get("name"), "Mobile",
					member.get("mobile"), "EmailID", member.get("email"), "CompanyCode", member.get("companyCode"),
					"Company_Name", member.get("companyName"), "Remarks", remarks, "Status",
					remarks.equals("Registered") ? remarks : "Not Registered"));
		} else if (op.equals("Authentication")) {
			Map<String, String> member = find("member", "mobile", p.get("mobile"));
			Map<String, String> m = member == null ? new HashMap<String, String>() : member;
			rows.add(row("Authentication", String.valueOf(member != null), "GuestCode", m.get("guestCode"),
					"CompanyCode", m.get("companyCode"), "Company_name", m.get("companyName"), "GuestName",
					m.get("name"), "GuestMobile", m.get("mobile"), "GuestEmailID", m.get("email")));
		} else if (op.equals("City")) {
			for (Map<String, String> city : select("city", "companyCode", p.get("Company_Code"))) {
				rows.add(row("CityName", city.get("name"), "CityCode", city.get("code")));
			}
		} else if (op.equals("CarType")) {
			for (Map<String, String> car : select("carType", "companyCode", p.get("Company_Code"), "cityCode",
					p.get("City_Code"))) {
				rows.add(row("CarTypeCode", car.get("code"), "CarType", car.get("name")));
			}
		} else if (op.equals("CarCategory")) {
			for (Map<String, String> category : select("category", "carTypeCode", p.get("Car_TypeCode"))) {
				rows.add(row("CarCategoryCode", category.get("code"), "CarCategory", category.get("name")));
			}
		} else if (op.equals("Usage") || op.equals("SeriveType")) {
			String company = op.equals("Usage") ? p.get("Company_Code") : p.get("companycode");
			for (Map<String, String> usage : select("usage", "companyCode", company)) {
				Map<String, String> row = row("ServiceTypeId", usage.get("id"), "ServiceType", usage.get("name"));
				if (op.equals("Usage")) {
					row.put("Active", usage.get("active"));
					if (usage.containsKey("userId")) {
						row.put("Userid", usage.get("userId"));
					}
					if (usage.containsKey("userDate")) {
						row.put("USer_Date", usage.get("userDate"));
					}
				}
				rows.add(row);
			}
		} else if (op.equals("DuplicateCheck")) {
			boolean exists = !select(bookings, "companyCode", p.get("companycode"), "guestCode", p.get("guestcode"),
					"date", p.get("reportingdate"), "state", "confirmed").isEmpty();
			rows.add(row("message", exists ? "Booking Already Exists" : "Booking Dose Not Exists"));
		} else if (op.equals("Package")) {
			for (Map<String, String> pack : select("package", "companyCode", p.get("Company_Code"), "carTypeCode",
					p.get("Car_Type_Code"), "cityCode", p.get("City_Code"), "service", p.get("Service_type"))) {
				rows.add(row("TraficCode", pack.get("trafficCode"), "PackageName", pack.get("name"), "Rate",
						pack.get("rate"), "ExtraKmRate", pack.get("extraKm"), "ExtraHrRate", pack.get("extraHr"),
						"OutStationAllowance", pack.get("outstation"), "NightStay", pack.get("nightStay"), "Airport",
						pack.get("airport"), "ServiceType", pack.get("service")));
			}
			if (rows.isEmpty()) {
				rows.add(row("TraficCode", "NO PACKAGE AVAILABLE"));
			}
		} else if (op.equals("Create_Booking")) {
			rows.add(createBooking(p));
		} else if (op.equals("MasterVisa")) {
			Map<String, String> booking = find(bookings, "orderId", p.get("Order_ID_Number"));
			if (booking == null) {
				rows.add(bookingReply(new HashMap<String, String>(), "Booking not found",
						"No booking was made for order " + p.get("Order_ID_Number") + "."));
			} else if ("200".equals(p.get("Status"))) {
				booking.put("state", "confirmed");
				rows.add(bookingReply(booking, "Booking confirmed",
						"Your booking is confirmed. Booking number: " + booking.get("number")));
			} else {
				rows.add(bookingReply(booking, "Booking not confirmed", "The payment for order "
						+ booking.get("orderId") + " was not made, so the booking is not confirmed."));
			}
		} else if (op.equals("RenrerenTransactionCapture")) {
			// the gateway's merchant transaction id is the booking's order id
			Map<String, String> booking = find(bookings, "orderId", p.get("TransactionID"));
			if (booking != null) {
				booking.put("gatewayTransaction", p.get("ApTransactionID"));
				booking.put("gatewayStatus", p.get("TransactionStatus"));
			}
			return null;
		} else if (op.equals("Bookings_History")) {
			for (Map<String, String> booking : select(bookings, "mobile", p.get("mobile"), "companyCode",
					p.get("company_code"), "state", "confirmed")) {
				rows.add(row("BookingNumber", booking.get("number"), "CityName", booking.get("city"), "CarType",
						booking.get("carType"), "ReportingDate", booking.get("date"), "ReportingTime",
						booking.get("time"), "ReportingAddress", booking.get("address")));
			}
		} else if (op.equals("Cancel_Booking")) {
			Map<String, String> booking = find(bookings, "number", p.get("bookingid"));
			if (booking == null || booking.get("state").equals("cancelled")) {
				rows.add(row("Status", "0", "Message", "There is no booking number " + p.get("bookingid") + " to cancel."));
			} else {
				booking.put("state", "cancelled");
				rows.add(row("Status", "1", "Message", "Booking number " + booking.get("number") + " is cancelled."));
			}
		} else if (op.equals("updateBookings")) {
			Map<String, String> booking = find(bookings, "number", p.get("Actual_bk_num"));
			if (booking != null && !booking.get("state").equals("cancelled")) {
				booking.put("date", p.get("reportingdate"));
				booking.put("time", p.get("reportingtime"));
				booking.put("address", p.get("reportingaddress"));
			}
			rows.add(row("Column1", String.valueOf(booking != null && !booking.get("state").equals("cancelled"))));
		} else if (op.equals("Update_User_Profile")) {
			Map<String, String> member = find("member", "guestCode", p.get("GuestCode"));
			if (member == null) {
				rows.add(row("message", "There is no member " + p.get("GuestCode") + "."));
			} else {
				member.put("name", p.get("GuestName"));
				member.put("email", p.get("emailid"));
				rows.add(row("message", "Your profile has been updated."));
			}
		} else if (op.equals("DealsShow")) {
			for (Map<String, String> deal : select("deal", "active", "true")) {
				rows.add(row("Description", deal.get("description"), "Link", deal.get("link"), "ActiveFlag",
						deal.get("active")));
			}
		} else {
			throw new IllegalArgumentException("Unknown operation " + op);
		}
		return rows;
	}

	private Map<String, String> createBooking(Map<String, String> p) {
		String type = p.get("CCType");
		Map<String, String> booking = new HashMap<String, String>();
		booking.put("guestCode", p.get("GuestCode"));
		booking.put("companyCode", p.get("CompanyCode"));
		booking.put("mobile", p.get("ContactNo"));
		booking.put("email", p.get("EmailID"));
		booking.put("name", p.get("GuestName"));
		booking.put("amount", p.get("blockamt"));
		booking.put("type", type);
		String refusal = null;
		if (type.equals("Amex")) {
			refusal = amexRefusal(p.get("CreditCardNo"), p.get("CreditCardExpiryMonth"), p.get("CreditcarExpiryYear"));
		} else if (!type.equals("NA") && !type.equals("Others")) {
			refusal = "Card type " + type + " is not accepted.";
		}
		if (refusal != null) {
			return bookingReply(booking, "Failed", refusal);
		}
		Map<String, String> city = find("city", "code", p.get("CityCode"));
		Map<String, String> carType = find("carType", "code", p.get("CarTypeCode"));
		booking.put("number", String.valueOf(nextBooking++));
		booking.put("orderId", String.valueOf(nextOrder++));
		booking.put("city", city == null ? p.get("CityCode") : city.get("name"));
		booking.put("carType", carType == null ? p.get("CarTypeCode") : carType.get("name"));
		booking.put("date", p.get("ReportingDate"));
		booking.put("time", String.format("%02d:%02d", Integer.parseInt(p.get("PickupHrs")),
				Integer.parseInt(p.get("PickupMin"))));
		booking.put("address", p.get("Address"));
		booking.put("state", type.equals("Others") ? "awaiting payment" : "confirmed");
		bookings.add(booking);
		return bookingReply(booking, "Success", type.equals("Others")
				? "Booking number " + booking.get("number") + " awaits payment of order " + booking.get("orderId") + "."
				: "Your booking is confirmed. Booking number: " + booking.get("number"));
	}

	// An American Express number has 15 digits, starts with 34 or 37 and passes the Luhn check
	private static String amexRefusal(String card, String month, String year) {
		if (!card.matches("3[47]\\d{13}")) {
			return "The card number is not an American Express card number.";
		}
		int sum = 0;
		for (int i = 0; i < card.length(); i++) {
			int digit = card.charAt(card.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
		}
		if (sum % 10 != 0) {
			return "The card number is not valid.";
		}
		Calendar now = Calendar.getInstance();
		int expiry = Integer.parseInt(year) * 12 + Integer.parseInt(month);
		if (expiry < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
			return "The card has expired.";
		}
		return null;
	}

	private static Map<String, String> bookingReply(Map<String, String> booking, String remarks, String message) {
		String name = booking.containsKey("name") ? booking.get("name") : "";
		int space = name.indexOf(' ');
		return row("Status", booking.containsKey("number") ? booking.get("number") : "0", "Remarks", remarks,
				"MailStatus", String.valueOf(booking.containsKey("number")), "CctType", booking.get("type"), "Message",
				message, "EmailID", booking.get("email"), "Phone", booking.get("mobile"), "FirstName",
				space < 0 ? name : name.substring(0, space), "LastName", space < 0 ? name : name.substring(space + 1),
				"OrderID", booking.get("orderId"), "Amount_Block", booking.get("amount"));
	}

	private static Map<String, String> row(String... columns) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < columns.length; i += 2) {
			row.put(columns[i], columns[i + 1] == null ? "" : columns[i + 1]);
		}
		return row;
	}

	private static void dataSet(StringBuilder xml, List<Map<String, String>> rows) {
		xml.append("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" id=\"NewDataSet\"/>");
		xml.append("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
		if (!rows.isEmpty()) {
			xml.append("<NewDataSet xmlns=\"\">");
			for (Map<String, String> row : rows) {
				xml.append("<Table>");
				for (Map.Entry<String, String> column : row.entrySet()) {
					xml.append('<').append(column.getKey()).append('>').append(escape(column.getValue()))
							.append("</").append(column.getKey()).append('>');
				}
				xml.append("</Table>");
			}
			xml.append("</NewDataSet>");
		}
		xml.append("</diffgr:diffgram>");
	}

	private List<Map<String, String>> all(String kind) {
		if (!seed.containsKey(kind)) {
			seed.put(kind, new ArrayList<Map<String, String>>());
		}
		return seed.get(kind);
	}

	private List<Map<String, String>> select(String kind, String... filter) {
		return select(all(kind), filter);
	}

	private static List<Map<String, String>> select(List<Map<String, String>> rows, String... filter) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			boolean match = true;
			for (int i = 0; i < filter.length; i += 2) {
				match &= filter[i + 1] != null && filter[i + 1].equalsIgnoreCase(row.get(filter[i]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	private Map<String, String> find(String kind, String key, String value) {
		return find(all(kind), key, value);
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		List<Map<String, String>> found = select(rows, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static Document parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("Unreadable XML", e);
		} finally {
			in.close();
		}
	}

	private static Element firstChild(Element parent) {
		return parent == null ? null : element(parent.getFirstChild());
	}

	private static Element nextSibling(Element element) {
		return element(element.getNextSibling());
	}

	private static Element element(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
