/*
 * Exposes the string resource ids for push status messages by name, each copied from R.
 */
package app.push.vendor;

import com.brivolix.zhazhabao.R;

/**
 * 推送提示文字 (res/values/strings_push.xml).
 */
public final class PushStrings {
    /**
     * Ids come in success/fail pairs, one pair per push operation.
     */
    public static final int register_success = R.string.register_success;
    public static final int register_fail = R.string.register_fail;
    public static final int set_alias_success = R.string.set_alias_success;
    public static final int set_alias_fail = R.string.set_alias_fail;
    public static final int unset_alias_success = R.string.unset_alias_success;
    public static final int unset_alias_fail = R.string.unset_alias_fail;
    public static final int set_account_success = R.string.set_account_success;
    public static final int set_account_fail = R.string.set_account_fail;
    public static final int unset_account_success = R.string.unset_account_success;
    public static final int unset_account_fail = R.string.unset_account_fail;
    public static final int subscribe_topic_success = R.string.subscribe_topic_success;
    public static final int subscribe_topic_fail = R.string.subscribe_topic_fail;
    public static final int unsubscribe_topic_success = R.string.unsubscribe_topic_success;
    public static final int unsubscribe_topic_fail = R.string.unsubscribe_topic_fail;
    public static final int set_accept_time_success = R.string.set_accept_time_success;
    public static final int set_accept_time_fail = R.string.set_accept_time_fail;
    /**
     * The only id without a success/fail pair.
     */
    public static final int recv_passthrough_message = R.string.recv_passthrough_message;
}
