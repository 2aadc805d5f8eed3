// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import android.text.TextUtils;

import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/** An e-mail address with an optional personal name (RFC 822 parsing by jakarta.mail). */
public class Address implements Serializable {
    private String address;
    private String personal;

    public Address(String address) { this(address, null); }

    public Address(String address, String personal) {
        this.address = address;
        this.personal = TextUtils.isEmpty(personal) ? null : personal;
    }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getPersonal() { return personal; }

    public void setPersonal(String personal) { this.personal = TextUtils.isEmpty(personal) ? null : personal; }

    /** The personal name when there is one, else the address. */
    public CharSequence toFriendly() { return personal != null ? personal : address; }

    @Override
    public String toString() {
        return personal == null ? address : "\"" + personal.replace("\"", "\\\"") + "\" <" + address + ">";
    }

    /** The form for a message header, the personal name RFC 2047-encoded when needed. */
    public String toEncodedString() {
        try {
            return new InternetAddress(address, personal, "UTF-8").toString();
        } catch (UnsupportedEncodingException e) {
            return toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Address && TextUtils.equals(address, ((Address) o).address)
                && TextUtils.equals(personal, ((Address) o).personal);
    }

    @Override
    public int hashCode() { return address == null ? 0 : address.hashCode(); }

    /** Friendly names joined by commas; contacts (a name lookup) is not used here. */
    public static CharSequence toFriendly(Address[] addresses, Object contacts) {
        if (addresses == null) return null;
        StringBuilder sb = new StringBuilder();
        for (Address a : addresses) {
            if (sb.length() > 0) sb.append(',');
            sb.append(a.toFriendly());
        }
        return sb;
    }

    public static String toString(Address[] addresses) {
        if (addresses == null) return null;
        return TextUtils.join(", ", addresses);
    }

    public static String toEncodedString(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        for (Address a : addresses) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(a.toEncodedString());
        }
        return sb.toString();
    }

    /** Parses a header value such as From or To; unreadable entries are left out. */
    public static Address[] parse(String list) {
        List<Address> out = new ArrayList<Address>();
        if (!TextUtils.isEmpty(list)) {
            try {
                for (InternetAddress ia : InternetAddress.parseHeader(list, false)) {
                    if (!TextUtils.isEmpty(ia.getAddress())) out.add(new Address(ia.getAddress(), ia.getPersonal()));
                }
            } catch (AddressException e) {
                // an unparsable header gives no addresses
            }
        }
        return out.toArray(new Address[0]);
    }
}
