package com.example.lingzhi.app.util;

/**
 * Wraps an HTML fragment from the server in a page that fits the WebView's width.
 */
public class HtmlFormat {

    public static String getNewData(String htmltext) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + htmltext + "</body></html>";
    }
}
