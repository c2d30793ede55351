package com.dorvobex.merchant.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.ValueCallback;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.config.AppPaths;
import com.dorvobex.merchant.view.dialog.Dialogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture plumbing for the avatar and web upload screens. Request codes: camera 111, gallery 222,
 * crop 333. The camera always writes AppPaths.ROOT_DIR + "temp.jpg", which every temp-file name
 * below returns.
 */
public class BitmapSaver {

    public static File tempFile() {
        File file = new File(AppPaths.ROOT_DIR + "temp.jpg");
        file.getParentFile().mkdirs();
        return file;
    }

    public static File getTempFile() {
        return tempFile();
    }

    public static File createTempImageFile() {
        return tempFile();
    }

    public static File createImageFile() {
        return tempFile();
    }

    /**
     * Starts the system crop (square) for request code 333 and returns the file Uri the cropped
     * image is written to. May be called off the main thread.
     */
    public static Uri startCrop(final Activity activity, Uri uri) {
        File out = new File(AppPaths.ROOT_DIR + "crop.jpg");
        out.getParentFile().mkdirs();
        final Uri outUri = Uri.fromFile(out);
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, 333);
            }
        });
        return outUri;
    }

    /** A picked (content) image as a file Uri the crop can read. */
    public static Uri toLocalUri(Activity activity, Uri uri) throws IOException {
        return saveFromUri(activity, uri);
    }

    /** Copies the picked image into the temp file and returns that file's Uri. */
    public static Uri saveFromUri(Activity activity, Uri uri) throws IOException {
        File file = tempFile();
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return Uri.fromFile(file);
    }

    /** Camera or gallery, as a two-button dialog. */
    public static void showImageSourceDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("设置头像")
                .setPositiveButton("拍照", new CameraDialogListener(activity))
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        activity.startActivityForResult(intent, 222);
                    }
                })
                .show();
    }

    /** The dialog_select_pic sheet: camera, album, cancel. */
    public static void showPickDialog(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_select_pic);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final PhotoPickListener pickListener = new PhotoPickListener(activity);
        View.OnClickListener pickAndClose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickListener.onClick(v);
            }
        };
        window.findViewById(R.id.bun_select_pic_camera).setOnClickListener(pickAndClose);
        window.findViewById(R.id.bun_select_pic_photos).setOnClickListener(pickAndClose);
        window.findViewById(R.id.bun_select_pic_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** Chooser for a web page's file input; the pick comes back to the activity as 111 or 222. */
    public static void openFileChooser(Activity activity, ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback) {
        Dialogs.showImagePicker(activity, new ImageChooserCallback(activity, uploadMsg, filePathCallback));
    }

    /** Writes /DCIM/ShopMate/<name>.png; false when it could not be written. */
    public static boolean save(String name, Bitmap bitmap) {
        return writePng("ShopMate", name, bitmap);
    }

    /** Writes /DCIM/Northwind/<name>.png; false when it could not be written. */
    public static boolean saveBitmap(String name, Bitmap bitmap) {
        return writePng("Northwind", name, bitmap);
    }

    private static boolean writePng(String folder, String name, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + folder);
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
