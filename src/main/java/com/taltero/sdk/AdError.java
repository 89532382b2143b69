/*
 * Carries a failed ad request's category and message; AdResponseListener builds one for a corrupt
 * response and hands it to AdListener.onAdError.
 */
package com.taltero.sdk;

public class AdError {

    /** Member Variables **/
    private ErrorCode errorCode;
    private String errorMessage;

    public AdError(ErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Member Methods **/
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Encapsulated Classes **/
    public enum ErrorCode {
        /**
         * Numeric codes are spaced by 100; getCode returns them and valueOf(int) maps them back.
         */
        NO_FILL_ERROR(100),
        NETWORK_ERROR(200),
        INVALID_REQUEST_ERROR(300),
        INTERNAL_ERROR(400);

        /**
         * Member variables
         **/
        private int code;

        /**
         * Constructor
         **/
        ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Member methods
         **/
        public final int getCode() {
            return code;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear scan over values(): valueOf(300)
         * returns INVALID_REQUEST_ERROR, while an unlisted code such as 150 throws
         * IllegalArgumentException.
         */
        public static ErrorCode valueOf(int code)  {

            for (ErrorCode value : values()) {
                if(value.code == code) {
                    return value;
                }
            }
            throw new IllegalArgumentException("Invalid Error Code.");
        }
    }

}
