/*
 * These tests drive the app's real login, bind, profile and My-tab screens and check what they
 * show and store. They read SMS texts and codes from the test server, and receiveSms feeds those
 * texts back in the form the radio delivers them. Calls between screens are followed with next(),
 * and results are handed back by hand with receiveResult on the calling screen. Helpers such as
 * relogin, openProfile and bind are shared across tests. A test that needs two accounts clears
 * UserSession before it logs in the second one.
 */
package com.valsavia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.app.util.PreferenceStore;
import com.valsavia.account.UserSession;
import com.valsavia.home.HomeMapActivity;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.service.NotifyService;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, the user agreement, bind a phone, edit the profile, the profile prompt, cooperation. */
public class AccountJobsTest extends AppTest {

	/** An SMS as the phone's radio hands it to the app (SMS-DELIVER PDU, UCS-2 text). */
	static void receiveSms(String from, String text) {
		// The PDU is built field by field in the 3GPP SMS-DELIVER layout. It starts with a
		// zero-length service-centre address, so the first octet that follows is the message's own
		// header.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0);
		b.write(4);
		// The address length counts digits (semi-octets), not bytes, so an odd-length number still
		// gives its true digit count.
		b.write(from.length());
		b.write(0x81);
		// An odd number of digits is padded with an F nibble so that the digits pair into whole
		// bytes.
		String d = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < d.length(); i += 2) {
			// Each pair is stored low nibble first. For example, "1069000017" pairs as 10, 69, 00,
			// 00, 17 and is written as 0x01, 0x96, 0x00, 0x00, 0x71.
			b.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
		}
		b.write(0);
		// A data coding scheme of 8 declares UCS-2, which matches the UTF-16BE bytes below.
		b.write(8);
		// These are the seven fixed timestamp octets that an SMS-DELIVER requires.
		b.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0, 0, 0, 0 });
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		// For UCS-2 the user-data length is a count of octets, so the byte array's length is
		// written rather than the character count.
		b.write(ud.length);
		b.writeBytes(ud);
		// The platform's SMS_RECEIVED broadcast carries an array of raw PDUs under "pdus", one per
		// message part.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { b.toByteArray() });
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Callers check the filled-in code field as soon as this returns, so the broadcast has to
		// be handled first.
		await(() -> true);
	}

	/**
	 * The same store holds UserName, Password and sfactmobile, which the tests read after logging
	 * in and binding.
	 */
	static PreferenceStore prefs() {
		return AppContext.getInstance().getPreferenceStore();
	}

	@Test
	public void logInFromTheMyTabWithTheSmsCode() {
		String phone = "13900090001";
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		click(home.findViewById(R.id.rl_home_my));
		LoginActivity login = next(LoginActivity.class);
		((EditText) login.findViewById(R.id.edt_phone_login)).setText(phone);
		login.findViewById(R.id.tv_get_code_login).performClick();
		await(() -> server.lastSms(phone) != null);
		assertTrue(server.lastSms(phone).startsWith("您的17动注册验证码是" + server.lastSmsCode(phone)));
		// The get-code button turns disabled once the code request is answered and its countdown
		// starts.
		await(() -> !login.findViewById(R.id.tv_get_code_login).isEnabled());
		receiveSms("1069000017", server.lastSms(phone));
		assertEquals(server.lastSmsCode(phone), text(login, R.id.edt_verify_code_login));
		Application app = RuntimeEnvironment.getApplication();
		// Services started before the login are drained, so the check below sees the first service
		// that the login itself starts.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		login.findViewById(R.id.tv_login).performClick();
		await(login::isFinishing);
		assertFalse(UserSession.getInstance(app).getUserId().isEmpty());
		assertEquals(phone, prefs().get("UserName", ""));
		assertFalse(prefs().get("Password", "").isEmpty());
		assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Once a user is logged in, the My tab opens HomeOtherActivity instead of LoginActivity.
		click(home.findViewById(R.id.rl_home_my));
		next(HomeOtherActivity.class);
	}

	/** An SMS with the code's prefix but fewer than four characters after it fills in nothing. */
	@Test
	public void aCutShortCodeSmsFillsInNothingOnTheBindScreen() {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		receiveSms("1069000017", "您的17动注册验证码是12");
		assertEquals("", bind.codeEdit.getText().toString());
	}

	/** The same cut-short SMS on the login screen. */
	@Test
	public void aCutShortCodeSmsFillsInNothingOnTheLoginScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		receiveSms("1069000017", "您的17动注册验证码是12");
		assertEquals("", text(login, R.id.edt_verify_code_login));
	}

	@Test
	public void theLoginScreenOpensTheUserAgreement() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_agreement_login).performClick();
		ValsaviaWebViewActivity web = next(ValsaviaWebViewActivity.class);
		assertTrue(find(web.getWindow().getDecorView(), "用户协议") != null);
		String url = shadowOf(web.mWebView).getLastLoadedUrl();
		// The agreement URL carries the device id as a query parameter.
		assertTrue(url, url.startsWith("http://www.sportsclub.example/join/PrivacyProtocol.htm?device_id="));
	}

	/** Logs in again with a phone that had codes before: waits for the new code. */
	static LoginActivity relogin(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_phone_login)).setText(phone);
		login.findViewById(R.id.tv_get_code_login).performClick();
		// For a phone that had codes before, server.lastSmsCode is already non-null and would not
		// wait, so the screen's countdown flag is awaited instead.
		await(() -> login.codeCounting);
		((EditText) login.findViewById(R.id.edt_verify_code_login)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.tv_login).performClick();
		await(login::isFinishing);
		return login;
	}

	@Test
	public void wrongEmptyOrUsedCodesAreRefusedAndAPhoneRegistersOnce() {
		String phone = "13900090002";
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phoneEdit = login.findViewById(R.id.edt_phone_login), codeEdit = login.findViewById(R.id.edt_verify_code_login);
		// Ten digits are one short of a phone number, so the get-code button stays disabled.
		phoneEdit.setText("1390009000");
		assertFalse(login.findViewById(R.id.tv_get_code_login).isEnabled());
		phoneEdit.setText(phone);
		login.findViewById(R.id.tv_get_code_login).performClick();
		await(() -> server.lastSmsCode(phone) != null);
		// With the code field still empty, login stays disabled.
		assertFalse(login.findViewById(R.id.tv_login).isEnabled());
		String code = server.lastSmsCode(phone);
		// This picks a code that surely differs from the real one: if the real code is "1000" it
		// types "1001", otherwise it types "1000".
		codeEdit.setText(code.equals("1000") ? "1001" : "1000");
		ShadowToast.reset();
		login.findViewById(R.id.tv_login).performClick();
		// A refusal shows a toast and leaves the screen open with no session.
		await(() -> ShadowToast.getLatestToast() != null);
		assertFalse(login.isFinishing());
		assertEquals("", UserSession.getInstance(app).getUserId());
		codeEdit.setText(code);
		login.findViewById(R.id.tv_login).performClick();
		await(login::isFinishing);
		String first = UserSession.getInstance(app).getUserId();
		// The session is cleared so that a fresh login screen can try the code that was already
		// used.
		UserSession.getInstance(app).clear();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) again.findViewById(R.id.edt_phone_login)).setText(phone);
		((EditText) again.findViewById(R.id.edt_verify_code_login)).setText(code);
		ShadowToast.reset();
		again.findViewById(R.id.tv_login).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertFalse(again.isFinishing());
		assertEquals("", UserSession.getInstance(app).getUserId());
		// A new code for the same phone logs into the account made the first time, so the phone is
		// registered only once.
		assertEquals(first, UserSession.getInstance(relogin(phone)).getUserId());
	}

	/** The My tab of the logged-in user, opened from the home screen. */
	static HomeOtherActivity myTab() {
		HomeMapActivity home = Robolectric.buildActivity(HomeMapActivity.class).setup().get();
		click(home.findViewById(R.id.rl_home_my));
		return next(HomeOtherActivity.class);
	}

	/** The profile screen, opened from the My tab's header as a logged-in user does, once its data arrived. */
	static UserInfoActivity openProfile() {
		myTab().findViewById(R.id.rl_head_user_center).performClick();
		UserInfoActivity info = next(UserInfoActivity.class);
		// userInfo is set only when the profile answer arrives, and the callers read it right
		// after this returns.
		await(() -> info.userInfo != null);
		return info;
	}

	@Test
	public void bindAnotherPhoneFromTheProfile() {
		String phone = "13900090201", other = "13900090202";
		login(phone);
		UserInfoActivity info = openProfile();
		assertEquals(phone, text(info, R.id.tv_phone_num_user_info));
		click(info.findViewById(R.id.rl_phone_user_info));
		// The request is peeked before next() takes it off the queue, because receiveResult below
		// needs this same intent.
		Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
		BindPhoneActivity bind = next(BindPhoneActivity.class);
		bind.telEdit.setText(other);
		click(bind.findViewById(R.id.vailCodeBtn));
		await(() -> server.lastSmsCode(other) != null);
		// The code field is filled by the screen's SMS handling, not by the test.
		receiveSms("1069000017", server.lastSms(other)); // the code is filled in from the SMS
		assertEquals(server.lastSmsCode(other), bind.codeEdit.getText().toString());
		click(bind.loginButton);
		await(bind::isFinishing);
		// The bind screen's result is handed back by hand so that the profile updates its phone
		// row.
		shadowOf(info).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals(other, text(info, R.id.tv_phone_num_user_info));
		assertEquals(other, prefs().get("sfactmobile", ""));
		// A freshly opened profile shows the bound phone, because the server stores it.
		assertEquals(other, openProfile().userInfo.getSfactmobile());
	}

	/** The content of the popup that the screen showed last. */
	static View popup() {
		// popup() is called anew after each click, so it always returns the popup opened last.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static void typeAndConfirm(UserInfoActivity info, int row, String text) {
		click(info.findViewById(row));
		((EditText) popup().findViewById(R.id.edt_content_edit_content)).setText(text);
		click(popup().findViewById(R.id.tv_sure_edit_content));
	}

	@Test
	public void editMyProfileAndSeeItComeBack() throws Exception {
		login("13900090501");
		UserInfoActivity info = openProfile();
		typeAndConfirm(info, R.id.rl_my_nickname_user_info, "羽毛球侠");
		typeAndConfirm(info, R.id.rl_my_age_user_info, "28");
		click(info.findViewById(R.id.rl_my_sex_user_info));
		// The sex picker opens its own popup, which popup() returns after the row click.
		click(popup().findViewById(R.id.tv_sex_woman_sex_select));
		click(info.findViewById(R.id.rl_my_prefer_user_info));
		((CheckBox) popup().findViewById(R.id.single_ckbox)).setChecked(true);
		((CheckBox) popup().findViewById(R.id.ddouble_ckbox)).setChecked(true);
		click(popup().findViewById(R.id.tv_sure_edit_prefer));
		click(info.findViewById(R.id.rl_my_remark_user_info));
		// The remark screen is started for a result, and its request intent is kept so the result
		// can be handed back below.
		Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
		UserInfoRemarkActivity remark = next(UserInfoRemarkActivity.class);
		remark.remarkEdit.setText("周末约球");
		click(find(remark.findViewById(R.id.topbar), "完成"));
		shadowOf(info).receiveResult(request, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		// avatar: the photo picker hands back a path, the system's crop screen writes the square image
		click(info.findViewById(R.id.rl_head_user_info));
		request = shadowOf(info).peekNextStartedActivityForResult().intent;
		assertEquals(ShowImageActivity.class.getName(), request.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<>();
		picked.add("/sdcard/DCIM/photo.png");
		// The picker returns its chosen paths as a string list under "dataList", and the first
		// path leads on to the crop request.
		shadowOf(info).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
		// The test plays the crop screen and writes the image bytes to the file named by the crop
		// intent's EXTRA_OUTPUT, which is where the app reads the cropped image from.
		Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		awaitAnswers(); // each change and the photo are saved before the profile is read again
		UserInfoActivity again = openProfile();
		// The head URL is filled in only after the uploaded photo is saved, so the test waits for
		// it.
		await(() -> !again.userInfo.getHead().isEmpty());
		assertEquals("羽毛球侠", text(again, R.id.tv_content_line_view_02));
		assertEquals("女", again.sexText.getText().toString());
		assertEquals("28岁", again.ageText.getText().toString());
		// Each chosen preference is shown prefixed by a tab, in the order single then mixed
		// doubles.
		assertEquals("\t单打\t混双", again.preferText.getText().toString());
		assertEquals("周末约球", again.userInfo.getSremark());
		// The served avatar must be byte for byte what was written to the crop output.
		try (InputStream in = new URL(again.userInfo.getHead()).openStream()) {
			assertTrue(Arrays.equals(png, in.readAllBytes()));
		}
	}

	@Test
	public void aNewUserIsPromptedToCompleteTheProfile() {
		login("13900090601");
		// For a new user, opening the My tab also starts the prompt to complete the profile.
		myTab();
		UserCheckInfoWindowActivity prompt = next(UserCheckInfoWindowActivity.class);
		assertEquals("去完善", text(prompt, R.id.tv_sure_charge_base_dialog));
		click(prompt.findViewById(R.id.tv_sure_charge_base_dialog));
		assertTrue(prompt.isFinishing());
		UserInfoActivity info = next(UserInfoActivity.class);
		await(() -> info.userInfo != null);
		// A new account's default nickname is 球友 plus, here, the last four digits of the phone:
		// 13900090601 gives 球友0601.
		assertEquals("球友0601", text(info, R.id.tv_content_line_view_02));
	}

	@Test
	public void contactTheTeamAboutCooperationFromTheMyTab() {
		login("13900090701");
		myTab().findViewById(R.id.tv_introduce_service).performClick();
		UserCooperationActivity team = next(UserCooperationActivity.class);
		click(team.findViewById(R.id.tv_venue_coperation));
		// The mail request arrives wrapped as EXTRA_INTENT inside the intent that was actually
		// started.
		Intent mail = shadowOf(team).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:business@mail.example", mail.getDataString());
		click(team.findViewById(R.id.tv_phone_call));
		assertEquals("tel:400-000-0000", shadowOf(team).getNextStartedActivity().getDataString());
	}

	/** Asks for a code on the bind screen and submits it (or the given wrong one); returns whether the screen closed. */
	static boolean bind(String phone, String wrongCode) {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		bind.telEdit.setText(phone);
		// The SMS seen before the click is kept, so the wait below ends only on a new SMS and not
		// on one from an earlier bind or login.
		String before = server.lastSms(phone);
		click(bind.findViewById(R.id.vailCodeBtn));
		await(() -> server.lastSms(phone) != null && !server.lastSms(phone).equals(before));
		bind.codeEdit.setText(wrongCode != null ? wrongCode : server.lastSmsCode(phone));
		// Toasts are reset so that the wait sees only the answer to this submission.
		ShadowToast.reset();
		click(bind.loginButton);
		// Either outcome ends the wait: the screen closing means the bind was accepted, and a
		// toast means it was refused.
		await(() -> bind.isFinishing() || ShadowToast.getLatestToast() != null);
		return bind.isFinishing();
	}

	@Test
	public void bindingRefusesAnotherAccountsPhoneAndWrongCodesAndBothPhonesLogIn() {
		login("13900090211");
		String owner = UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId();
		UserSession.getInstance(RuntimeEnvironment.getApplication()).clear();
		login("13900090212");
		String me = UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId();
		// A phone that already belongs to another account is refused even with its correct code.
		assertFalse(bind("13900090211", null));
		assertFalse(bind("13900090213", "0000"));
		// A refused bind leaves the current session on the same account.
		assertEquals(me, UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserId());
		assertTrue(bind("13900090213", null));
		// Logging in with the newly bound phone reaches the same account.
		assertEquals(me, UserSession.getInstance(relogin("13900090213")).getUserId());
		// The stored UserName is still the account's first phone after that login.
		assertEquals("13900090212", prefs().get("UserName", ""));
		assertNotEquals(owner, me);
	}
}
