/*
 * Holds one shared data-reporting plugin and forwards lifecycle, login, payment and extra-data
 * events to it. init gets the plugin from MLPluginFactory. Until that returns a non-null plugin,
 * every forwarding method does nothing and isSupport answers false. UMLUser checks isSupport
 * before each forward, so reporting follows user calls only for methods the plugin declares.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLDataReporting;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLUserExtraData;

public class MLDataReport {
    private static MLDataReport instance;
    /**
     * Null until init runs, and still null if the factory returns no plugin.
     */
    private MLDataReporting dataReporting;

    public static MLDataReport getInstance() {
        // Created on the first call; later calls return the same object, which keeps its plugin.
        if (instance == null) {
            instance = new MLDataReport();
        }
        return instance;
    }

    public void customExtraData(String type) {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.customExtraData(type);
    }

    public void exit() {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.exit();
    }

    public void init() {
        // Calling init again replaces the plugin with whatever the factory returns now, including
        // null.
        this.dataReporting = (MLDataReporting) MLPluginFactory.getInstance().initPlugin(7);
    }

    public boolean isSupport(String methodName) {
        if (this.dataReporting == null) {
            return false;
        }
        return this.dataReporting.isSupportMethod(methodName);
    }

    public void login() {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.login();
    }

    public void loginResponse(String message) {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.loginResponse(message);
    }

    public void logout() {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.logout();
    }

    public void pay(MLPayParams data) {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.pay(data);
    }

    public void submitExtraData(MLUserExtraData data) {
        if (this.dataReporting == null) {
            return;
        }

        this.dataReporting.submitExtraData(data);
    }

    public void switchLogin() {
        if (this.dataReporting == null) {
            return;
        }
        this.dataReporting.switchLogin();
    }

}
