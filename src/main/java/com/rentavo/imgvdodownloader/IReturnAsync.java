package com.rentavo.imgvdodownloader;

import com.rentavo.imgvdodownloader.models.LinkBilgisi;

import java.util.ArrayList;

/**
 * decodelink's caller: getDialog before the fetch, getLink with the post's links after it (null or
 * empty when nothing could be read).
 */
public interface IReturnAsync {
    void getDialog();

    void getLink(ArrayList<LinkBilgisi> links);
}
