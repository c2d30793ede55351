package com.dorvobex.merchant.activity.merchant;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.Ticket_Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Steps of the give jobs: a device ready to give, the QR codes, the stand-in's templates and records. */
public final class GiveSteps {

	private GiveSteps() {
	}

	/** The stand-in at its seed, a device with an IMEI, nobody logged in, no merchant or envelope cached. */
	public static BackendServer freshDevice() {
		TestSupport.phone();
		AppConfig.setImei(TestSupport.IMEI);
		AppConfig.setMerchantInfo(null);
		AppConfig.setRedEnvelopeJson("");
		return TestSupport.startServer();
	}

	/** The text of the QR code an ImageView shows. */
	public static String qrOf(ImageView view) throws Exception {
		return qrOf(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	public static String qrOf(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return qrOf(w, h, pixels);
	}

	/** The text of the QR code in a PNG file, read as a plain image file. */
	public static String qrOf(File png) throws Exception {
		BufferedImage image = ImageIO.read(png);
		int w = image.getWidth(), h = image.getHeight();
		return qrOf(w, h, image.getRGB(0, 0, w, h, null, 0, w));
	}

	private static String qrOf(int w, int h, int[] pixels) throws Exception {
		// the codes are drawn, not photographed: read them as pure barcodes, which never misses a finder pattern
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/** The templates the stand-in offers the logged-in merchant to give, as h5GetTicket lists them. */
	public static ArrayList<Ticket_Entity> templates() {
		String reply = TestSupport.http(TestSupport.SERVICE + "/ticket/h5GetTicket.do", "{}", AppConfig.getAccessToken()).toString();
		return new Gson().fromJson(reply, Ticket_Response.class).getTicketList();
	}

	/** The newest give record of the logged-in merchant at the stand-in, or null. */
	public static JsonObject lastGiveRecord() {
		JsonObject list = TestSupport.http(TestSupport.SERVICE + "/recordM/recordList.do?type=2&pageIndex=1", null, AppConfig.getAccessToken())
				.getAsJsonObject("recordList");
		return list.getAsJsonArray("result").size() == 0 ? null : list.getAsJsonArray("result").get(0).getAsJsonObject();
	}
}
