/*
 * Stand-in for the stream-metadata library's listener (no registry serves the library): written
 * from MainActivity's calls, with just the two methods it implements.
 */
package com.vodyasov.amr;

import java.util.List;

public interface OnNewMetadataListener {

    void onNewHeaders(String TAG, List<String> icyHeaderAttr, List<String> ipAddresses, List<String> headers,
                      List<String> query, List<String> fromHeaders);

    void onNewStreamTitle(String title, String streamTitle);
}
