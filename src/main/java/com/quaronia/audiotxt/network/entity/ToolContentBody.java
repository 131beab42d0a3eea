/*
 * Gson model for a group of tools: the group's id and name plus a detail list, where each entry
 * has a drawable name, an id and a label, matching the sample JSON in the comments.
 */
package com.quaronia.audiotxt.network.entity;

import java.util.List;

public class ToolContentBody {

    /**
     * id : 1
     * name : 文件工具
     * detail : [{"drawableName":"","id":23,"name":"音频提取文字"},{"drawableName":"","id":14,"name":"录音转文字"},{"drawableName":"","id":15,"name":"视频提取文字"},{"drawableName":"","id":12,"name":"音频转文字"},{"drawableName":"","id":13,"name":"文件转文字"},{"drawableName":"","id":16,"name":"转WORD"},{"drawableName":"","id":17,"name":"转PDF"},{"drawableName":"","id":18,"name":"转TXT"},{"drawableName":"","id":19,"name":"文件转mp3"},{"drawableName":"","id":20,"name":"文件翻译"},{"drawableName":"","id":24,"name":"PDF转长图"},{"drawableName":"","id":44,"name":"导出PDF"},{"drawableName":"","id":22,"name":"文件识图"}]
     */

    public int id;
    public String name;
    /**
     * Holds entries in the order they appear in the JSON; Gson leaves it null when the key is
     * absent.
     */
    public List<ToolDetail> detail;

    public static class ToolDetail {
        /**
         * drawableName :
         * id : 23
         * name : 音频提取文字
         */

        public String drawableName;
        public int id;
        public String name;
    }
}
