/*
 * Stand-in for MobTech's SMS verification SDK (a sign-in service that cannot be had here): a plain
 * replacement that lets the account screens run. See SMSSDK.
 */
package cn.smssdk;

/** Told of each SDK event: event 1 countries, 2 code sent, 3 code checked; result -1 is success. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
