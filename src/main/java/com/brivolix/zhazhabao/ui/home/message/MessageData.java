/*
 * Serializable response shape for one page of the message list, made of records whose string
 * fields include title, content and createTime.
 */
package com.brivolix.zhazhabao.ui.home.message;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MessageData  implements Serializable {
    public List<Records> records;

    @Keep
    public class Records  implements Serializable {
        public String iosId;
        public String title;
        public String content;
        public String isRead;
        public String createTime;
    }
}
