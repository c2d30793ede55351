/*
 * Uploads one image file as a multipart/form-data POST on whichever thread runs this Runnable. run
 * checks that the file exists, decodes it downscaled through BitmapUtils and compresses it into a
 * stream. It then writes each params entry as a text part, the image as a part under the field
 * name "image", and the closing boundary. A 200 response body is read and passed to the callback's
 * finish method with requestId, while any other status or any exception goes to its error method.
 * The finally block closes the reader, output stream, image stream and connection however run
 * ends.
 */
package com.dorvobex.merchant.http.base;

import android.graphics.Bitmap;

import com.dorvobex.merchant.helper.BitmapUtils;
import com.dorvobex.merchant.activity.common.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class FileUploadTask implements Runnable {
    /**
     * Timeouts in milliseconds handed to the connection; 10000 gives ten seconds each for
     * connecting and for reading.
     */
    private int readTimeout = 10000;
    private int connectTimeout = 10000;
    /**
     * The connection and streams are fields so that the finally block in run can close whichever
     * of them were opened before a failure.
     */
    private HttpURLConnection connection;
    private BufferedReader reader;
    private OutputStream output;
    private InputStream fileStream;
    private String fileName;
    private String filePath;
    private long requestId;
    private Map<String,String> params;
    private ConnectorHttpCallBack callback;
    private String url;
    private String fieldName;
    /**
     * requestId is passed back unchanged in every callback, so the caller can match each result to
     * its request.
     */
    public FileUploadTask(BaseActivity activity, String filePath, String url, Map<String,String> params,
                          ConnectorHttpCallBack callback, long requestId){
        this.filePath = filePath;
        this.requestId = requestId;
        // The form field name under which the server receives the image part.
        this.fieldName = "image";
        this.callback = callback;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Bitmap bmp = null;
            File file = new File(filePath);
            // A missing file ends the task with an error callback before any connection is opened.
            if(!file.exists()){
                callback.onUploadFileError(requestId,"上传文件不存在");
                return;
            }else{
                fileName = file.getName();
                // fileName comes from the file on disk, but the bytes sent are the re-encoded
                // bitmap from compressToStream, not the file's own contents.
                bmp = BitmapUtils.decodeScaledBitmap(filePath, 720, 1280); // 按720x1280解码
                fileStream = BitmapUtils.compressToStream(bmp);
            }


            StringBuilder htmlBuilder = new StringBuilder();
            // A fresh random UUID is the multipart boundary for each upload, which makes it
            // unlikely to occur inside the part data.
            String BOUNDARY = UUID.randomUUID().toString();
            URL uri = new URL(url);
            connection = (HttpURLConnection) uri.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);                // 允许输入
            connection.setDoOutput(true);               // 允许输出
            connection.setUseCaches(false);             // 不使用Cache
            connection.setRequestMethod("POST");        //POST请求
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("user-agent",  "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // The boundary in this header must match the one written before each part and in the
            // closing line, or the server cannot split the body.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
            // Opening the output stream starts the request, so every header must be set before
            // this call.
            output = connection.getOutputStream();
            if(params!=null && !params.isEmpty()){
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String,String> entry:params.entrySet()){
                    // Prefixing with an empty string turns a null value into the text "null"
                    // instead of throwing.
                    String value = "" + entry.getValue();
                    // For params {a=1} and boundary B, this writes "--B\r\nContent-Disposition:
                    // form-data; name=\"a\"\r\nContent-Type: text/plain;
                    // charset=UTF-8\r\n\r\n1\r\n".
                    sb.append("--");
                    sb.append(BOUNDARY);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\""+entry.getKey()+"\"\r\n");
                    sb.append("Content-Type: text/plain"+"; charset="+"UTF-8"+"\r\n");
                    sb.append("\r\n");
                    sb.append(value);
                    sb.append("\r\n");
                }
                output.write(sb.toString().getBytes("UTF-8"));
            }
            String contentDisposition = "Content-Disposition: form-data; name=\""+fieldName+"\"; filename="+fileName+"\r\n";
            String contentType = "Content-Type: " + "multipart/form-data" + "; charset="+"UTF-8"+"\r\n";
            StringBuilder sb = new StringBuilder();
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");
            sb.append(contentDisposition);
            sb.append(contentType);
            sb.append("\r\n");
            // getBytes without an argument uses the platform default charset, whereas the params
            // block above is encoded as UTF-8.
            byte[] data = sb.toString().getBytes();
            output.write(data);
            // Copies the compressed image in chunks of up to 1024 bytes, flushing after each,
            // until read returns -1.
            int bytes = 0;
            int totalBytes = 0;
            byte[] buffer = new byte[1024];
            while ((bytes = fileStream.read(buffer)) != -1){
                totalBytes += bytes;
                output.write(buffer,0,bytes);
                output.flush();
            }
            // The leading CRLF ends the image data, and the "--" after the boundary marks the last
            // part.
            byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();//定义最后数据分隔线
            output.write(end_data);
            output.flush();
            // getResponseCode blocks until the server answers or the read timeout runs out.
            int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes also reach the error callback
            // with the status message.
            if (responseCode == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line = null;
                // readLine strips line endings, so a multi-line body reaches the callback with its
                // lines joined without separators.
                while ((line = reader.readLine()) != null) {
                    htmlBuilder.append(line);
                }
                callback.onUploadFileFinish(requestId,htmlBuilder.toString());
                if(bmp!=null)
                    bmp.recycle();
            }else{
                callback.onUploadFileError(requestId,connection.getResponseMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onUploadFileError(requestId,e.getMessage());
        }finally {
            // Each close has its own try block, so one failing close does not stop the others.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileStream!=null){
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null)
                connection.disconnect();
        }
    }
}
