/*
 * Checks the merchant's own QR screen opened from the home screen. It must show the merchant's
 * title and a drawn code, and its save button must write a PNG under DCIM whose path the toast
 * reports.
 */
package com.dorvobex.merchant.activity.merchant;

import static com.dorvobex.merchant.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgainQRCodeTest {

	@Before
	public void setUp() {
		// freshDevice sets the IMEI, clears the cached merchant and envelope, and starts the
		// backend server.
		GiveSteps.freshDevice();
	}

	@Test
	public void homeShowsTheMerchantsOwnCodeAndSavesItAsAPng() throws Exception {
		TestSupport.home().findViewById(R.id.rl_show_again_code).performClick();
		// The activity is built from the intent the home click started, so whatever extras home
		// passed reach the screen.
		ShowAgainQRCode_Activity_ screen = Robolectric.buildActivity(ShowAgainQRCode_Activity_.class,
				next(ShowAgainQRCode_Activity_.class)).setup().get();
		assertEquals("北风", ((TextView) screen.findViewById(R.id.tv_show_ticket_title)).getText().toString());
		assertNotNull(((ImageView) screen.findViewById(R.id.iv_show_ticket_qrcode)).getDrawable());

		screen.findViewById(R.id.bun_save_qrcode).performClick();
		// The file name joins a prefix, the title asserted above and a suffix; the toast and the
		// file path both expect it.
		String name = "Northwind_北风公众号二维码";
		assertEquals("二维码已保存至:\n/DCIM/Northwind/" + name + ".png", ShadowToast.getTextOfLatestToast());
		// The PNG is read back with ImageIO from external storage, apart from Android's own bitmap
		// code, and must be 200 pixels wide.
		BufferedImage saved = ImageIO.read(new File(Environment.getExternalStorageDirectory(), "DCIM/Northwind/" + name + ".png"));
		assertEquals(200, saved.getWidth());
	}
}
