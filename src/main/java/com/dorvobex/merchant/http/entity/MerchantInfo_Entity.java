/*
 * Holds one merchant's listing: id, name, distance and location as text, a nested Logo carrying a
 * url, and a list of Ticket_Entity. Every field has a non-null initial value and is exposed only
 * through getters.
 */
package com.dorvobex.merchant.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * logo and tickets start non-null, so a fresh instance (as stored after logout) can be read safely.
 */
public class MerchantInfo_Entity implements Serializable {
    private String id = "";
    private String merchantName = "";
    private String distance = "";
    private String location = "";
    private Logo logo = new Logo();
    private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    public Logo getLogo() {
        return logo;
    }

    /**
     * Returns the list itself, so a caller that changes it changes this entity's tickets.
     */
    public List<Ticket_Entity> getTickets() {
        return tickets;
    }

    @Override
    public String toString() {
        // The logo and tickets print through their own toString, with the logo shown as
        // Logo{url='...'}.
        return "MerchantInfo_Entity{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", distance='" + distance + '\'' +
                ", location='" + location + '\'' +
                ", logo=" + logo +
                ", tickets=" + tickets +
                '}';
    }

    /**
     * Logo is Serializable because serializing a MerchantInfo_Entity also writes its logo field.
     */
    public static class Logo implements Serializable {
        private String url = "";

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "Logo{url='" + url + "'}";
        }
    }
}
