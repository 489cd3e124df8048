/*
 * Returns the User that PrefsHelper loads for the User class, cast from loadObject.
 */
package app.util3;

import com.evtaro.comment.User;

public class UserHelper {
    public static User getCurrentUser(){
        return (User) PrefsHelper.getInstance().loadObject(User.class);
    }
}
