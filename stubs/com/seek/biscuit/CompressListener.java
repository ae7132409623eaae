// Stand-in for the Biscuit image compressor (not served): its result callback, named by ReportFragment.
package com.seek.biscuit;

public interface CompressListener {
    void onSuccess(String targetPath);

    void onError(CompressException e);
}
