// Stand-in for the auto-update library's MD5 check callbacks (a check runs only when the config asks for one and the info carries an MD5).
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface MD5CheckListener {
    void fileMd5CheckFail(String originMD5, String localMD5);

    void fileMd5CheckSuccess();
}
