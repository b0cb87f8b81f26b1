/*
 * The test opens the invite screen from the My tab as a logged-in user and checks the shown code
 * against the user's id. It downloads the invite image and decodes it with ZXing to confirm that
 * it encodes the invite link. It then taps each share button and checks what reaches WeChat and QQ
 * through their log tags, and the SMS intent.
 */
package com.valsavia.user;

import static com.valsavia.model.ballfriends.FriendsJobsTest.as;
import static com.valsavia.model.ballfriends.FriendsJobsTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valsavia.common.Navigator;
import com.valsavia.home.HomeOtherActivity;
import com.valsavia.yiqidong.AppTest;
import com.valsavia.yiqidong.R;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Inviting friends to the app by QR code, share and SMS. */
public class InviteJobsTest extends AppTest {

	@Test
	public void inviteShowsMyCodeAndSharesItByWechatQqAndSms() throws Exception {
		Activity me = as("13900150014");
		// This opens the home screen on the My page, which carries the invite entry.
		Navigator.openPage(me, "homemap", 4);
		HomeOtherActivity home = next(HomeOtherActivity.class);
		await(() -> home.findViewById(R.id.tv_invite_friend) != null);
		home.findViewById(R.id.tv_invite_friend).performClick();
		UserInviteFriendActivity invite = next(UserInviteFriendActivity.class);
		TextView code = invite.findViewById(R.id.tv_invite_code_invite);
		// The invite code is YQ followed by the user's id, and it appears once the invite data
		// arrives.
		await(() -> code.getText().toString().equals("邀请码: YQ" + uid()));
		BufferedImage qr = ImageIO.read(new URL(invite.inviteBean.getStdimageurl())); // a QR code of my invite link
		// The ARGB pixels are read row by row so that RGBLuminanceSource can rebuild the image for
		// the QR reader.
		int[] px = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
		BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
		// The decoded text must be the invite link ending in the same YQ code shown on screen.
		assertEquals("http://www.badminton-app.example/ht/invitationcode.html?invid=YQ" + uid(), new QRCodeReader().decode(bits).getText());

		invite.findViewById(R.id.ll_share_wechat_circle_usercenter_invite).performClick();
		// The WeChat share is counted through the single entry logged under the WXAPI tag.
		assertEquals(1, ShadowLog.getLogsForTag("WXAPI").size());
		invite.findViewById(R.id.ll_share_qq_usercenter_invite).performClick();
		// The QQ share's logged message must carry the invite id.
		assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("invid=YQ" + uid()));
		invite.findViewById(R.id.ll_share_sms_usercenter_invite).performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body begins with the same invite URL that the QR image was loaded from.
		assertTrue(sms.getStringExtra("sms_body").startsWith(invite.inviteBean.getStdimageurl()));
	}
}
