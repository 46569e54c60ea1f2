// Stand-in for LRecyclerView's network-error footer callback: the footer was tapped to retry.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
