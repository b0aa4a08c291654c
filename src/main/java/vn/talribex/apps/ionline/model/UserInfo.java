/*
 * Loads a user profile from a Command's parameter map through AttrTable. Address, username and
 * status arrive Base64-encoded and are decoded. Birthday, phone and the decoded fields fall back
 * to fixed defaults when absent, and toString joins the main profile fields into one line.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.support.Base64Codec;

public final class UserInfo {
    public String avatar;
    public String address = "";
    /**
     * The same default that fromCommand restores when the birthday attribute is empty.
     */
    public String birthday = "01-01-1970";
    public String level;
    public String extra1;
    public String extra2;
    public boolean verified;
    public String email;
    public String timestamp;
    public String status = "";
    public String label;
    public int gender;
    public String name = "";
    public int balance = 0;
    public int points = 0;
    public String phone = "";
    public String username = "";

    private static String getMapValue(Map<String, String> map, int key) {
        return AttrTable.getInstance().lookup(map, key);
    }

    public final void fromCommand(Command command) {
        Map<String, String> attrMap = command.getParams();
        name = getMapValue(attrMap, 35);
        String uaddr = getMapValue(attrMap, 110);
        if (!TextUtils.isEmpty(uaddr)) {
            // The decoded bytes become a String using the platform default charset.
            address = new String(vn.talribex.apps.ionline.support.Base64Codec.decode(uaddr));
        } else {
            address = "";
        }
        uaddr = getMapValue(attrMap, 113);
        birthday = TextUtils.isEmpty(uaddr) ? "01-01-1970" : uaddr;
        uaddr = getMapValue(attrMap, 111);
        if (!TextUtils.isEmpty(uaddr)) {
            username = new String(vn.talribex.apps.ionline.support.Base64Codec.decode(uaddr));
        } else {
            username = "";
        }
        int uint = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(getMapValue(attrMap, 109), 0);
        // Values outside 0..2 collapse to 0, so 5 and -1 both give gender 0.
        gender = (uint < 0 || uint > 2) ? 0 : uint;
        level = getMapValue(attrMap, 28);
        extra1 = getMapValue(attrMap, 130);
        timestamp = getMapValue(attrMap, 90);
        extra2 = getMapValue(attrMap, 131);
        label = getMapValue(attrMap, 6);
        uaddr = getMapValue(attrMap, 112);
        // phone is never left null here; an absent value gives an empty string.
        phone = TextUtils.isEmpty(uaddr) ? "" : uaddr;
        uaddr = getMapValue(attrMap, 14);
        if (!TextUtils.isEmpty(uaddr)) {
            status = new String(Base64Codec.decode(uaddr));
        } else {
            status = "";
        }
        uaddr = getMapValue(attrMap, 173);
        // balance keeps its previous value when the attribute is empty, unlike points, which is
        // reassigned on every call.
        if (!TextUtils.isEmpty(uaddr)) {
            balance = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(uaddr, 0);
        }
        avatar = getMapValue(attrMap, 174);
        uint = vn.talribex.apps.ionline.support.ParseUtils.toInt(getMapValue(attrMap, 164));
        // verified is true only for the value 1.
        verified = uint == 1;
        uaddr = getMapValue(attrMap, 96);
        uint = vn.talribex.apps.ionline.support.ParseUtils.toIntOrDefault(uaddr, 0);
        points = uint;
        email = getMapValue(attrMap, 201);
        String contactSummary = "address: " + address + ",phone: " + phone;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        // Leaves out email, balance, points, avatar and the extra fields, and shows the decoded
        // address and status.
        String merged = "uname: " + username + ",phone: " + phone + ",birthday: " + birthday + ",gender: " + gender + ",address: " + address + ",user: " + name + ",status: " + status;
        return sb.append(merged).toString();
    }

}
