/*
 * Keeps the loaded client-id configuration and a rotating index into its configs list, saved
 * through PreferencesUtility. initClientIdPosition restores the saved index, getCurrentClientId
 * reads the entry at that index, and setCurrentPosition moves to the next entry and saves it.
 */
package com.ly.freemusic_new.manager;

import com.ly.freemusic_new.bean.ClientIdBean;
import com.ly.freemusic_new.util.PreferencesUtility;

public class ClientIdManager {

    private static final ClientIdManager ourInstance = new ClientIdManager();

    public static ClientIdManager getInstance() {
        return ourInstance;
    }

    private ClientIdManager() {
    }

    private ClientIdBean mClientIdBean;
    private int currentPosition = 0;

    public void initClientIdPosition(){
        currentPosition = PreferencesUtility.getClientPosition();
    }

    public void setClientIdBean(ClientIdBean clientIdBean) {
        this.mClientIdBean = clientIdBean;
    }

    public ClientIdBean getClientIdBean() {
        return mClientIdBean;
    }

    public String getCurrentClientId(){
        if (getClientIdBean() != null && getClientIdBean().configs != null && getClientIdBean().configs.size() > 0){
            return getClientIdBean().configs.get(currentPosition).client_id;
        }
        return "YOUR_CLIENT_ID";
    }

    /**
     * Cycles round: with three configs, index 2 goes to 3, is reset to 0 and saved. Requires
     * setClientIdBean to have run first.
     */
    public void setCurrentPosition(){
        currentPosition ++;
        if (currentPosition >= mClientIdBean.configs.size()){
            currentPosition = 0;
        }

        PreferencesUtility.setClientPosition(currentPosition);
    }
}
