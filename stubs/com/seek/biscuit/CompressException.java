// Stand-in for the Biscuit image compressor (not served): its failure type, named by ReportFragment.
package com.seek.biscuit;

public class CompressException extends RuntimeException {
}
