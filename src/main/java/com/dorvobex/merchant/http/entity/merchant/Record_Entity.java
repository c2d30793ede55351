/*
 * Holds the fields of one record, with string fields starting as empty text rather than null. The
 * fields are exposed only through toString, which prints every field in declaration order.
 */
package com.dorvobex.merchant.http.entity.merchant;

public class Record_Entity {

    private String logId = "";
    private String recordNo = "";
    private String ticketCode = "";
    private String ticketId = "";
    private String ticketName = "";
    /**
     * type and operate default to 0 and print unquoted, while string fields print wrapped in
     * single quotes.
     */
    private int type;
    private int operate;
    private String numerical = "";
    private String uid = "";
    private String userName = "";
    private String remark = "";
    /**
     * dateCreate prints as a bare number; no unit is fixed in this class.
     */
    private long dateCreate;

    @Override
    public String toString() {
        return "Record_Entity{" +
                "logId='" + logId + '\'' +
                ", recordNo='" + recordNo + '\'' +
                ", ticketCode='" + ticketCode + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", ticketName='" + ticketName + '\'' +
                ", type=" + type +
                ", operate=" + operate +
                ", numerical='" + numerical + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", remark='" + remark + '\'' +
                ", dateCreate=" + dateCreate +
                '}';
    }
}
