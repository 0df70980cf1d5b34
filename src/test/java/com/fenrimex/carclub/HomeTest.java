/*
 * Checks the profile confirmation screen, the home menu and log-out. The profile screen fills its
 * fields by looking the member up from the saved mobile number. That lookup is asynchronous, so
 * the tests poll a field or the latest toast before asserting.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.fenrimex.carclub.activities.CancelbookingActivity;
import com.fenrimex.carclub.activities.DealsListActivity;
import com.fenrimex.carclub.activities.EditBookingActivty;
import com.fenrimex.carclub.activities.EditProfileActivity;
import com.fenrimex.carclub.activities.FutureActivity;
import com.fenrimex.carclub.activities.HelpDeskActivity;
import com.fenrimex.carclub.activities.HomeActivity;
import com.fenrimex.carclub.activities.LoginActivity;
import com.fenrimex.carclub.activities.MakeReservationActivity;
import com.fenrimex.carclub.activities.UserProfileActivity;
import com.normeria.carclub.application.ApplicationDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	@Test
	public void profileIsConfirmedFromTheSavedMobileNumber() throws Exception {
		loggedInAsAsha();
		UserProfileActivity screen = start(UserProfileActivity.class);
		EditText name = (EditText) screen.findViewById(R.id.userprofile_editTextPassangername);
		// The name stays empty until the lookup returns, so its length is the wait.
		waitFor(() -> name.getText().length() != 0);

		assertEquals("Asha Rao", name.getText().toString());
		assertEquals("9800000001", ((EditText) screen.findViewById(R.id.userprofile_editTextmobileno)).getText().toString());
		assertEquals("Acme Industries", ((EditText) screen.findViewById(R.id.userprofile_editTextCompanyname)).getText().toString());
		assertEquals("asha.rao@acme.example", ((EditText) screen.findViewById(R.id.userprofile_editTextPassangeremail)).getText().toString());
		// The lookup also stores the guest code in the application's auth details.
		assertEquals("G1001", ((ApplicationDetails) screen.getApplication()).getAuthDetails().getGuestCode());
		screen.findViewById(R.id.userprofile_buttonnext).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// Next starts home and finishes this screen, so it is not left behind on the stack.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unknownMobileNumberGivesAToast() throws Exception {
		// A mobile number that no member has, so the lookup finds nothing.
		loggedIn("G0", "Nobody", "9000000000", "", "101", "");
		start(UserProfileActivity.class);
		waitFor(() -> "Unable to load your profile.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void menuOpensEveryScreen() {
		HomeActivity home = start(HomeActivity.class);
		// Each pair is a view id and the activity its click must start. The ids are boxed, hence
		// the Integer cast.
		Object[][] menu = { { R.id.home_screen_buttonmakeRes, MakeReservationActivity.class },
				{ R.id.home_screen_button_futureBooking, FutureActivity.class },
				{ R.id.home_screen_buttoncancelbooking, CancelbookingActivity.class },
				{ R.id.home_screen_buttoneditbooking, EditBookingActivty.class },
				{ R.id.home_screen_buttoneditprofile, EditProfileActivity.class },
				{ R.id.textViewDeals, DealsListActivity.class },
				{ R.id.textView_contactus, HelpDeskActivity.class } };
		for (Object[] item : menu) {
			home.findViewById((Integer) item[0]).performClick();
			// nextStarted takes one recorded start per call, so each check sees only what this
			// click opened.
			assertEquals(((Class<?>) item[1]).getName(), nextStarted(home).getComponent().getClassName());
		}
		// Menu screens open on top of home.
		assertFalse(home.isFinishing());
	}

	@Test
	public void logOutReturnsToLogin() {
		loggedInAsAsha();
		// The flag is set to true first, so a false afterwards can only come from log-out.
		context().getSharedPreferences("CarClubPreferences", Context.MODE_PRIVATE).edit().putBoolean("Users_Data", true).commit();
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.home_screen_logout).performClick();

		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		// The flag is read with default true, so a missing key fails too; only a stored false
		// passes.
		assertFalse(context().getSharedPreferences("CarClubPreferences", Context.MODE_PRIVATE).getBoolean("Users_Data", true));
	}
}
