/*
 * Shared response type for many RecordingApiService calls, where the trailing comments mark which
 * call each field serves. content holds the order id and status of an async job.
 */
package com.model.recording.network.entity;

import java.util.List;

public class RecordingBean {

    public String token;  //语音合成
    public String url; //语音合成   文字转音频
    public PayLoad payload ; //语音转文字
    public TranslateResult result; //翻译
    public String orderResult; //异步结果查询
    public String domain; //异步结果查询
    public VoiceChangeDTO content;


    public static class VoiceChangeDTO {

        public String orderId;
        /**
         *  0：订单已创建
         * 1：订单处理中
         * 2：订单已结束
         * 3：订单已取消
         * 4：转写失败
         */
        public int  status;
    }

    public static class TranslateDTO
    {
        public String dst;
    }


    public static class TranslateResult
    {
        /**
         * Translation output, where each element's dst holds one translated piece.
         */
        public List<TranslateDTO> trans_result;

    }

    public static class PayLoad {

        public AudioDTO audio;

        public static class AudioDTO {

            public String audio;
        }
    }
}
