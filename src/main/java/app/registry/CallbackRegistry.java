/*
 * Keeps a process-wide list of Callback2 listeners and calls onUpdate on each in registration
 * order. The list is static, so it is shared even apart from the lazily created singleton.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {
    public static List<Callback2> listeners=new ArrayList<>();
    public static CallbackRegistry instance;
    public static synchronized CallbackRegistry getInstance(){
        if(instance==null){
            instance=new CallbackRegistry();
        }
        return instance;
    }

    public void register(Callback2 listener){
        // Listeners equal to one already present are ignored, so each is called once per notify.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void notifyListeners(){
        // Size is read on every step, so a listener registered during the loop is also called in
        // the same pass.
        for(int i=0;i<listeners.size();i++){
            if(listeners.get(i)!=null){
                listeners.get(i).onUpdate();
            }
        }
    }

    public void unregister(Callback2 listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
}
