/*
 * Reads the bundled christmas_messages raw resource off the main thread, then turns its XML into a
 * list of message strings for a MessageCallback. doInBackground only gathers the text in
 * messageText and returns null. onPostExecute runs on the UI thread and calls parseMessages, which
 * walks every array element and collects the text of each string element inside it before passing
 * the list to callback.setMessages.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.teltelin.merrychristmas.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.messages.MessageCallback;

/**
 * Async task for retreving christmas messages from xml file
 */
public class ChristmasMessageLoader extends AsyncTask<String, Void, String> {
    /**
     * Callback interface for getting result from async operation
     */
    MessageCallback callback;

    /**
     * Context used to open the raw resource
     */
    Context context;

    /**
     * Store the message text
     */
    String messageText = "";

    public ChristmasMessageLoader(Context c, MessageCallback cb, int messageResourceId) {
        callback = cb;
        context = c;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            InputStream raw = context.getResources().openRawResource(R.raw.christmas_messages);
            BufferedReader r = new BufferedReader(new InputStreamReader(raw));
            String line;
            while ((line = r.readLine()) != null) {
                // Each line is appended after a newline, so the gathered text begins with one; a
                // read failure is printed and leaves whatever text was read so far.
                messageText += "\n" + line;
            }
            r.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the xml text for extracting each christmas message
     * @param text xml formatted string
     */
    public void parseMessages(String text) {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = null;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(text));
            Document doc = dBuilder.parse(is);
            ArrayList<String> messages = new ArrayList<>();

            NodeList list = doc.getElementsByTagName("array");
            for (int i = 0; i < list.getLength(); i++) {
                Element elm = (Element) list.item(i);
                int count = elm.getElementsByTagName("string").getLength();
                for (int j = 0; j < count; j++) {
                    // Takes the first child node of each string element as its text; an empty
                    // element has no child, and the resulting exception falls to the last catch,
                    // so setMessages is not called.
                    messages.add(elm.getElementsByTagName("string").item(j).getChildNodes().item(0).getNodeValue());
                }
            }
            // The callback is reached only when the whole parse succeeds; every failure is just
            // logged.
            callback.setMessages(messages);
        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(String s) {
        parseMessages(messageText);
    }
}
