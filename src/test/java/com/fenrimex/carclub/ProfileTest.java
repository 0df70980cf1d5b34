/*
 * Tests the edit-profile screen: saving a new name and email, and rejecting an empty field or a
 * malformed email. Saved values are read back with a SOAP Authentication lookup by mobile number.
 * This checks what the server stores, not only what the screen shows.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.EditText;

import com.fenrimex.carclub.activities.EditProfileActivity;
import com.fenrimex.carclub.activities.HomeActivity;
import com.normeria.carclub.utility.SharedPreferencesUtility;

import org.ksoap2.serialization.SoapObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

	private EditProfileActivity edit(String name, String email) {
		// Logs in and starts a new screen on each call. The mobile and company fields must arrive
		// filled from the profile.
		loggedInAsAsha();
		EditProfileActivity screen = start(EditProfileActivity.class);
		assertEquals("9800000001", ((EditText) screen.findViewById(R.id.editprofile_editTextmobileno)).getText().toString());
		assertEquals("Acme Industries", ((EditText) screen.findViewById(R.id.editprofile_editTextCompanyname)).getText().toString());
		((EditText) screen.findViewById(R.id.editprofile_editTextPassangername)).setText(name);
		((EditText) screen.findViewById(R.id.editprofile_editTextPassangeremail)).setText(email);
		screen.findViewById(R.id.editprofile_buttonupdate).performClick();
		return screen;
	}

	private static String memberName() throws Exception {
		SoapObject member = soap("Authentication", "mobile", "9800000001").get(0);
		// Joins the properties at index 4 and 6 as "name <email>", the form the assertions compare
		// against.
		return member.getProperty(4) + " <" + member.getProperty(6) + ">";
	}

	@Test
	public void editedProfileIsSaved() throws Exception {
		EditProfileActivity screen = edit("Asha R. Rao", "asha@acme.example");
		AlertDialog saved = waitForAlert(null);
		assertEquals("Your profile has been updated.", message(saved));
		press(saved, AlertDialog.BUTTON_POSITIVE);

		assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertEquals("Asha R. Rao <asha@acme.example>", memberName());
		// The new name is also cached in shared preferences.
		assertEquals("Asha R. Rao", new SharedPreferencesUtility(screen).getPreferenceString("Pessanger_Name", ""));
	}

	@Test
	public void emptyFieldOrBadEmailIsNotSent() throws Exception {
		edit("", "asha@acme.example");
		// An empty field gives an alert; a bad email gives a toast instead.
		assertEquals("Please fill in all the fields.", message(waitForAlert(null)));

		EditProfileActivity screen = edit("Asha Rao", "asha.acme.example");
		assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(screen));
		// The stored profile keeps its old email.
		assertEquals("Asha Rao <asha.rao@acme.example>", memberName());
	}
}
