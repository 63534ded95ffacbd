/*
 * Stand-in for the JDIC WebBrowser component (a native browser renderer, not available here).
 * It shows the page or the HTML it is given with Swing's own HTML support; plug-ins such as
 * Flash animations are not played.
 */
package org.jdesktop.jdic.browser;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class WebBrowser extends JScrollPane {

    private final JEditorPane pane = new JEditorPane("text/html", "");

    /**
     * Ignores autoDispose, which in JDIC disposes on removal.
     */
    public WebBrowser(boolean autoDispose) {
        pane.setEditable(false);
        setViewportView(pane);
    }

    public void setURL(URL url) {
        try {
            pane.setPage(url);
        } catch (Exception e) {
            pane.setText(e.getMessage());
        }
    }

    public void setContent(String html) {
        pane.setText(html);
    }

    public void dispose() {
        pane.setText("");
    }
}
