package com.example.lingzhi.app.mark;

import android.app.Application;
import android.app.Notification;
import android.os.Build;

/**
 * Sets the launcher icon badge number through the model for this device's maker (Build.MANUFACTURER):
 * Xiaomi, vivo, OPPO or Meizu. Other makers get a default that leaves the notification as it is,
 * whose setNumber already carries the count for launchers that read it.
 */
public class IconBadgeNumManager implements IconBadgeNumModel {

    private IconBadgeNumModel iconBadgeNumModel;

    @Override
    public Notification setIconBadgeNum(Application application, Notification notification, int num) throws Exception {
        if (iconBadgeNumModel == null) {
            iconBadgeNumModel = getIconBadgeNumModel();
        }
        return iconBadgeNumModel.setIconBadgeNum(application, notification, num);
    }

    private IconBadgeNumModel getIconBadgeNumModel() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return new XiaoMiModelImpl();
        } else if (manufacturer.contains("vivo")) {
            return new VIVOModelImpl();
        } else if (manufacturer.contains("oppo")) {
            return new OPPOModelImpl();
        } else if (manufacturer.contains("meizu")) {
            return new MeizuModelImpl();
        }
        return new IconBadgeNumModel() {
            @Override
            public Notification setIconBadgeNum(Application application, Notification notification, int num) {
                return notification;
            }
        };
    }
}
