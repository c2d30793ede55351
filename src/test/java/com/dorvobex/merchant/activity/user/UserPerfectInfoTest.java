/*
 * Drives the profile-completion screen in Robolectric as a logged-in member would, starting it
 * through the intent its static starter records. The camera test follows one picture from the pick
 * dialog, through the capture request, the crop request and the upload, then saves and checks the
 * profile both at the server and in AppConfig. The gallery test checks only that a
 * documents-provider uri reaches the crop as a media uri. The last test checks that a blank name
 * is refused before any request. setUp must run first, since every test reads the screen it
 * stores.
 */
package com.dorvobex.merchant.activity.user;

import static com.dorvobex.merchant.activity.user.UserScreens.PASSWORD;
import static com.dorvobex.merchant.activity.user.UserScreens.PHONE;
import static com.dorvobex.merchant.activity.user.UserScreens.click;
import static com.dorvobex.merchant.activity.user.UserScreens.requestsSent;
import static com.dorvobex.merchant.activity.user.UserScreens.text;
import static com.dorvobex.merchant.activity.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserPerfectInfoTest {

	/**
	 * Kept from setUp so the gallery test can register a provider on this application's package
	 * manager.
	 */
	private Application app;
	private UserPerfectInfoActivity_ screen;

	@Before
	public void setUp() {
		// Resets shared state first: SMS handlers and the static register and login instances left
		// by an earlier test.
		app = UserScreens.device();
		TestSupport.loggedIn(PHONE, PASSWORD);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserPerfectInfoActivity.startPerfectInfo(host);
		screen = UserScreens.open(shadowOf(host).getNextStartedActivity());
		assertEquals("完善资料", text(screen, R.id.tv_public_title));
	}

	/** The pick dialog's button, then the camera or gallery request it starts. */
	private IntentForResult pick(int button) {
		// Tapping the head image opens the pick dialog; getLatestDialog relies on that dialog
		// being the newest one shown.
		click(screen, R.id.iv_user_icon);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Waits up to 1000 ms and skips plain starts, whose request code is -1, so only a camera
		// or gallery request comes back.
		return UserScreens.nextForResult(screen, 1000);
	}

	/**
	 * Native graphics mode lets bitmaps that the screen decodes and compresses carry real pixels,
	 * which the colour check at the end depends on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void completeProfileWithCameraPhoto() throws java.io.IOException {
		type(screen, R.id.et_perfect_info_username, "王小明");
		click(screen, R.id.rb_perfect_info_man);

		IntentForResult camera = pick(R.id.bun_select_pic_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(111, camera.requestCode);
		// Plays the camera app's part: a 64x48 JPEG is written to the file the screen named in
		// EXTRA_OUTPUT.
		UserScreens.writePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The capture result carries no data intent, so the screen has to find the photo through
		// the output uri it chose itself.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

		IntentForResult crop = UserScreens.nextForResult(screen, 3000);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop must read the file the camera wrote, so its input uri equals the capture's
		// output uri.
		assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
		UserScreens.writePicture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		// the upload answers and the screen shows the new head image
		assertTrue("no head image url came back", TestSupport.waitUntil(() -> screen.iconUrl.startsWith("img/head/U2001-"), 8000));
		String image = screen.iconUrl;
		// AQuery tags the view with the url it loaded, which is the image host followed by the
		// relative path just returned.
		assertEquals("http://app.shopfront.example/" + image, UserScreens.imageUrl(screen.findViewById(R.id.iv_user_icon)));

		click(screen, R.id.user_bun_register);
		TestSupport.waitToast("修改成功", 5000);
		assertTrue(screen.isFinishing());
		// Reads the profile from the server with the stored token, which shows that the save
		// reached the server and not just the screen.
		JsonObject held = UserScreens.profile(AppConfig.getAccessToken());
		assertEquals("王小明", held.get("name").getAsString());
		// The man button was clicked in the first step, so sex 1 is expected here.
		assertEquals(1, held.get("sex").getAsInt());
		assertEquals(image, held.get("headerImg").getAsString());
		assertEquals("王小明", AppConfig.getUserInfo().getName());
		// the stand-in holds the picture that was cropped (64x48, an orange disc)
		java.awt.image.BufferedImage uploaded = javax.imageio.ImageIO.read(new java.net.URL("http://app.shopfront.example/" + image));
		assertEquals(64, uploaded.getWidth());
		// JPEG is lossy, so the mask 0xf0f0f0 drops the low four bits of each channel before
		// comparing. (28,24) is the centre of the disc that fillOval(8,4,40,40) draws.
		assertEquals(java.awt.Color.ORANGE.getRGB() & 0xf0f0f0, uploaded.getRGB(28, 24) & 0xf0f0f0);
	}

	@Test
	public void galleryDocumentIsCroppedAsThePickedPicture() {
		// the system's media documents provider, which a gallery pick on newer systems comes from
		ProviderInfo provider = new ProviderInfo();
		provider.authority = "com.android.providers.media.documents";
		provider.packageName = "com.android.providers.media";
		provider.name = "com.android.providers.media.MediaDocumentsProvider";
		provider.exported = true;
		// Makes the package manager know an exported provider for this authority that answers the
		// documents-provider interface, so the screen can recognise the picked uri as a document.
		shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
		shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
				new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

		IntentForResult gallery = pick(R.id.bun_select_pic_photos);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// Builds a document uri whose id is "image:42", as that provider would hand back from a
		// gallery pick.
		Uri picked = DocumentsContract.buildDocumentUri(provider.authority, "image:42");
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

		IntentForResult crop = UserScreens.nextForResult(screen, 3000);
		assertEquals(333, crop.requestCode);
		// The document id "image:42" must come out as media row 42, in the external images table.
		assertEquals(Uri.parse("content://media/external/images/media/42"), crop.intent.getData());
	}

	@Test
	public void blankNameIsRefused() {
		// Counts requests through ConnectorManage before the tap; an equal count afterwards proves
		// the refusal happened locally.
		long sent = requestsSent(screen);
		// The name holds only spaces, so this passes only if the screen trims the name before its
		// empty check.
		type(screen, R.id.et_perfect_info_username, "   ");
		click(screen, R.id.user_bun_register);
		assertTrue(UserScreens.toastIs("昵称不能为空！请输入昵称后，点击完成按钮"));
		assertEquals(sent, requestsSent(screen));
		assertFalse(screen.isFinishing());
	}
}
