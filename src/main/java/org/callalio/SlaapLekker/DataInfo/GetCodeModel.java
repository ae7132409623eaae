package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the SMS code request and to the free trial claim: code 0 ok, 1 refused, 2 token no
 * longer valid.
 */
public class GetCodeModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
