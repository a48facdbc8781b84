/*
 * Carries one add-on request's outcome to a listener as a numeric code, where 0 means success,
 * plus a message. The enum holds the add-on's own outcomes, and its constructor feeds the same two
 * fields that server or network codes fill directly.
 */
package kr.co.dalvinix.gf365.addon;

/**
 * GF365 애드온 요청의 결과
 * 응답 코드(0 은 성공)와 메시지를 리스너에 전달한다.
 */
public class GFResult {

    /**
     * Results the add-on gives itself. Codes from the server or the network layer (4113, -999)
     * reach the listener through GFResult(int, String) instead.
     */
    public enum GFResponse {
        RESPONSE_OK(0, "Success"),
        PARAMETER_INVALIDATE(1001, "Invalid parameter"),
        EXCEPTION_OCCURED(1002, "Exception occurred");

        private final int code;
        private final String message;

        GFResponse(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private final int response;
    private final String message;

    public GFResult(GFResponse response) {
        // Copies the enum's code and message, so GFResult(RESPONSE_OK) holds the same values as
        // GFResult(0, "Success").
        this(response.code, response.message);
    }

    public GFResult(int code, String message) {
        this.response = code;
        this.message = message;
    }

    /**
     * @return - 응답 코드, 0 이면 성공
     */
    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
