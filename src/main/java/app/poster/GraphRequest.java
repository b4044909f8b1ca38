package app.poster;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one form-encoded POST to the Graph API and returns the raw response body, or "error: ..."
 * text, as a string.
 */
class GraphRequest extends AsyncTask<Void, Void, String> {
    String path, accessToken;
    Map<String, String> params;

    GraphRequest(String path, String accessToken, Map<String, String> params) {
        this.path = path;
        this.accessToken = accessToken;
        this.params = params;
    }

    private String post(String path, String accessToken, Map<String, String> params) {

        String result = "";
        HttpURLConnection con = null;
        StringBuilder content = new StringBuilder();

        try {
            StringBuilder stringBuilder = new StringBuilder();
            boolean firstParam = true;
            // Keys are written as is and only values are URL-encoded. A null value throws inside
            // encode, and the outer catch turns that into an "error: ..." result.
            for (String key : params.keySet()) {
                try {
                    if (!firstParam) {
                        stringBuilder.append("&");
                    }
                    firstParam = false;
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(URLEncoder.encode(params.get(key), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String urlParameters = stringBuilder.toString();
            // The access token goes in the query string, and the parameters go in the request
            // body.
            URL url = new URL(System.getProperty("graph.url", "https://graph.facebook.com") + path + "?" + "access_token=" + accessToken);
            con = (HttpURLConnection) url.openConnection();

            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Accept-Charset", "UTF-8");
            // Waits up to 15 seconds to connect and up to 10 seconds for each read.
            con.setReadTimeout(10000);
            con.setConnectTimeout(15000);

            con.connect();

            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // writeBytes keeps only the low byte of each char. This works because URL-encoded text
            // is plain ASCII.
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            // On a non-200 status the error stream is read, so the server's error body is returned
            // to the caller for its "error" checks.
            InputStream responseStream = con.getResponseCode() != HttpURLConnection.HTTP_OK ? con.getErrorStream() : con.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            String line = "";

            // Lines are joined without line breaks, so the result is a single line of text.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            reader.close();

            Log.w("facebookposterpro", "result from server: " + content.toString());
            result = content.toString();


        } catch (Exception ex) {
            Log.w("facebookposterpro", "error from server: " + ex.toString());
            result = "error: "+ex.toString();
        } finally {
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Exception ex) {

                }
            }
        }
        return result;
    }

    @Override
    protected String doInBackground(Void... params) {
        return post(path, accessToken, this.params);
    }
}
