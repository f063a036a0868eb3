package cn.game189.sms;

/**
 * Stand-in for the result listener of the outside telecom SMS billing SDK (see SMS).
 */
public interface SMSListener {
    void smsOK(String feeName);

    void smsFail(String feeName, int errorCode);

    void smsCancel(String feeName, int errorCode);
}
