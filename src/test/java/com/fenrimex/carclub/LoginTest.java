/*
 * Exercises the login screen: a member who logs in, three server refusals each with its own alert
 * and button, empty-field checks, and the two web links. login() starts a fresh screen, fills both
 * fields and presses login, so each call is independent of earlier ones.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fenrimex.carclub.activities.LoginActivity;
import com.fenrimex.carclub.activities.UserProfileActivity;
import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.utility.SharedPreferencesUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

	private LoginActivity login(String member, String password) {
		LoginActivity screen = start(LoginActivity.class);
		((EditText) screen.findViewById(R.id.editTextlogin)).setText(member);
		((EditText) screen.findViewById(R.id.editTextPasword)).setText(password);
		screen.findViewById(R.id.buttonlogin).performClick();
		return screen;
	}

	@Test
	public void registeredMemberLogsInAndIsSaved() throws Exception {
		LoginActivity screen = login("M1001", "drive101");
		// The reply comes back asynchronously, and success finishes the screen.
		waitFor(screen::isFinishing);

		assertEquals(UserProfileActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		ApplicationDetails app = (ApplicationDetails) screen.getApplication();
		// The guest and company codes are kept on the application object.
		assertEquals("G1001", app.getGuestCode());
		assertEquals("101", app.getCompanyCode());
		SharedPreferencesUtility prefs = new SharedPreferencesUtility(screen);
		assertEquals("9800000001", prefs.getPreferenceString("Mobile_Num", ""));
		assertEquals("Asha Rao", prefs.getPreferenceString("Pessanger_Name", ""));
		// This is the flag that log-out in the home tests must clear.
		assertTrue(screen.getSharedPreferences("CarClubPreferences", Context.MODE_PRIVATE).getBoolean("Users_Data", false));
	}

	@Test
	public void refusalsShowTheAlertThatMatchesTheRemarks() throws Exception {
		// Each row holds the member id, the password, the expected message, the expected button
		// label, and the URL that button opens, or null when it opens nothing.
		String[][] cases = {
				{ "M1002", "drive102", "Your profile is not updated please click on Update Profile", "Update Profile",
						"http://www.rentals.example/CarClub_MobileApps_login.aspx" },
				{ "X9999", "whatever", "You are not registered with Car club.Click on Join Now to create your profile.",
						"Join Now", "http://www.rentals.example/CarClub_MobileApps_join_now.aspx" },
				{ "M1001", "wrong", "Invalid user id and password.", "Ok", null } };
		for (String[] refusal : cases) {
			LoginActivity screen = login(refusal[0], refusal[1]);
			AlertDialog alert = waitForAlert(null);
			assertEquals(refusal[2], message(alert));
			// The label is trimmed, as it may carry padding.
			assertEquals(refusal[3], alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().trim());
			press(alert, AlertDialog.BUTTON_POSITIVE);
			Intent browser = nextStarted(screen);
			// nextStarted gives null when nothing was started.
			assertEquals(refusal[4], browser == null ? null : browser.getDataString());
			assertFalse(screen.isFinishing());
			// Clears recorded dialogs, so the next case starts with none.
			ShadowDialog.reset();
		}
	}

	@Test
	public void emptyFieldsAreMarkedAndNothingIsSent() {
		LoginActivity screen = login("", "drive101");
		assertEquals("Please Enter Member Id.", ((EditText) screen.findViewById(R.id.editTextlogin)).getError());
		// The password was filled, so its field carries no error.
		assertNull(((EditText) screen.findViewById(R.id.editTextPasword)).getError());

		// Spaces alone count as an empty password.
		screen = login("M1001", "  ");
		assertEquals("Please Enter Password.", ((EditText) screen.findViewById(R.id.editTextPasword)).getError());
		// No dialog was recorded for either attempt.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void joinNowAndUpdateProfileOpenTheWebSite() {
		LoginActivity screen = start(LoginActivity.class);
		screen.findViewById(R.id.buttonJoin).performClick();
		Intent join = nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, join.getAction());
		assertEquals("http://www.rentals.example/CarClub_MobileApps_join_now.aspx", join.getDataString());
		screen.findViewById(R.id.buttonUpdate).performClick();
		assertEquals("http://www.rentals.example/CarClub_MobileApps_login.aspx", nextStarted(screen).getDataString());
		// Each click started exactly one intent, and nothing else is left.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
