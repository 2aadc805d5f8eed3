/*
 * Exception for corporate mail API calls that carries a numeric error code alongside its message
 * text. Callers branch on getErrorCode. getMessage replaces the constructor text with a fixed
 * English message for codes 17 to 20 and 24 to 26. For every other code, the text given at
 * construction is kept.
 */
package com.cyrovio.mailapp.corpmailapi.exception;

/**
 * Description: 进行企业邮箱操作过程抛出的异常.
 */
public class CorpMailAPIException extends Exception {

    /**
     * 登录名和密码不正确时的异常通知
     */
    public static final int ERRORCODE_INVALID_NAMEORPASSWORD = -100;
    /**
     * 客户端检验导致的异常
     */
    public static final int ERRORCODE_DATA_VERIFY_FAILED = 1;
    /**
     * 客户端检验导致的异常,参数不足
     */
    public static final int ERRORCODE_ARGUMENT_NOT_ENOUGH = 2;
    /**
     * 服务器认证时检验出token失败
     */
    public static final int ERRORCODE_INVALID_ACCESSTOKEN = 3;
    /**
     * 服务器拒绝了请求
     */
    public static final int ERRORCODE_SERVER_REFUSE = 4;
    /**
     * 其他错误
     */
    public static final int ERRORCODE_OTHER = 5;

    public static final String ERROR_MESSAGE_SERVER_RETURN_ERROR_HEAD = "Error_message: server say - ";

    //账户不存在
    public static final int ERRCODE_NOT_EXIST = 17;
    public static final String ERRCODE_MESSAGE_NOT_EXIST = "Error_message: account dose not exist";
    //用户名不是邮箱
    public static final int ERRCODE_NOT_EMAIL = 18;
    public static final String ERRCODE_MESSAGE_NOT_EMAIL = "Error_message: emailAccount is not email";
    //emailAccount或mobile不正确
    public static final int ERRCODE_ACCOUNT_FALSE = 19;
    public static final String ERRCODE_MESSAGE_ACCOUNT_FALSE = "Error_message: emailAccount or mobile is not correct";
    //服务器返回错误
    public static final int ERRCODE_SERVER_RETURN_ERROR = 20;
    public static final String ERRCODE_MESSAGE_SERVER_RETURN_ERROR = "Error_message: server return error";
    //Server存储verifyCode超过10分钟,需要重新获取验证码
    public static final int ERRCODE_VERIFYCODE_OVERDUE = 24;
    public static final String ERRCODE_MESSAGE_VERIFYCODE_OVERDUE = "Error_message: Server to store verifyCode more than 10 minutes";
    //verifyCode校验未通过
    public static final int ERRCODE_CODE_VERIFY_ERROR = 25;
    public static final String ERRCODE_MESSAGE_CODE_VERIFY_ERROR = "Error_message: verifyCode check is not passed";
    //修改账户密码返回异常
    public static final int ERRCODE_UPDATE_ERROR = 26;
    public static final String ERRCODE_MESSAGE_UPDATE_ERROR = "Error_message: update error";
    /**
     * 服务器返回值转为json异常
     */
    public static final int ERRCODE_SERVER_RETURN_JSON_TRANS = -4;
    /**
     * 服务器返回为空导致的异常
     */
    public static final int ERRCODE_SERVER_RETURN_EMPTY = -5;

    /**
     * 错误代码
     */
    private int mErrCode = ERRORCODE_OTHER;

    /**
     * @param errCode 错误代码
     */
    public CorpMailAPIException(int errCode) {
        // The default text embeds the code, e.g. code 3 gives "CorpMail API err:3". getMessage may
        // still replace it.
        super("CorpMail API err:" + errCode);
        mErrCode = errCode;
    }

    /**
     * @param errCode    错误代码
     * @param detailInfo 扩展信息
     */
    public CorpMailAPIException(int errCode, String detailInfo) {
        // detailInfo becomes the message unless the code is one of those that getMessage
        // overrides.
        super(detailInfo);
        mErrCode = errCode;
    }

    /**
     * 错误代码
     *
     * @return 返回错误码
     */
    public int getErrorCode() {
        // Both constructors assign this value, so the ERRORCODE_OTHER initial value is always
        // overwritten.
        return mErrCode;
    }

    @Override
    public String getMessage() {
        // The constructor text is only the fallback. For an overridden code the constant wins,
        // e.g. new CorpMailAPIException(25, "server text").getMessage() returns the
        // verifyCode-check message and drops "server text".
        String message = super.getMessage();
        switch (mErrCode) {
            case ERRCODE_VERIFYCODE_OVERDUE:
                message = ERRCODE_MESSAGE_VERIFYCODE_OVERDUE;
                break;
            case ERRCODE_CODE_VERIFY_ERROR:
                message = ERRCODE_MESSAGE_CODE_VERIFY_ERROR;
                break;
            case ERRCODE_NOT_EXIST:
                message = ERRCODE_MESSAGE_NOT_EXIST;
                break;
            case ERRCODE_NOT_EMAIL:
                message = ERRCODE_MESSAGE_NOT_EMAIL;
                break;
            case ERRCODE_ACCOUNT_FALSE:
                message = ERRCODE_MESSAGE_ACCOUNT_FALSE;
                break;
            case ERRCODE_SERVER_RETURN_ERROR:
                message = ERRCODE_MESSAGE_SERVER_RETURN_ERROR;
                break;
            case ERRCODE_UPDATE_ERROR:
                message = ERRCODE_MESSAGE_UPDATE_ERROR;
                break;
            // Every other code, including -100, -5, -4 and 1 to 5, returns the constructor text
            // unchanged.
            default:
                break;
        }
        return message;
    }
}
