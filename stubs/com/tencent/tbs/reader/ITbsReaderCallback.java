/*
 * Stand-in for the Tencent TBS file reader's callback (com.tencent.tbs.reader), which no registry
 * serves.
 */
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object arg1, Object arg2);
}
