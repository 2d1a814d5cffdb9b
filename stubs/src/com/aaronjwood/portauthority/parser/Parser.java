// Stand-in for Port Authority's OUI parser (not served by any registry here): reads one line of a
// Wireshark manuf file, e.g. "00:00:0C<TAB>Cisco<TAB>Cisco Systems, Inc".
package com.aaronjwood.portauthority.parser;

import java.util.Locale;

public class Parser {

    /**
     * Returns {prefix, vendor}: the prefix as 6 upper-case hex digits without separators, the vendor
     * as the long name when the line has one, else the short one. Null for blank lines, comment
     * lines ('#'), and entries that aren't 24-bit OUIs (a mask other than /24 or a longer prefix).
     */
    public String[] parseLine(String line) {
        if (line == null) {
            return null;
        }
        // A '#' starts a comment that runs to the end of the line.
        int hash = line.indexOf('#');
        String trimmed = (hash >= 0 ? line.substring(0, hash) : line).trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        String[] fields = trimmed.split("\t");
        if (fields.length < 2) {
            return null;
        }
        String prefix = fields[0].trim();
        int slash = prefix.indexOf('/');
        if (slash >= 0) {
            if (!"24".equals(prefix.substring(slash + 1))) {
                return null;
            }
            prefix = prefix.substring(0, slash);
        }
        prefix = prefix.replaceAll("[:.-]", "").toUpperCase(Locale.ROOT);
        if (slash >= 0 && prefix.matches("[0-9A-F]{6}0{6}")) {
            prefix = prefix.substring(0, 6);
        }
        if (!prefix.matches("[0-9A-F]{6}")) {
            return null;
        }
        String vendor = fields.length > 2 ? fields[2].trim() : "";
        if (vendor.isEmpty()) {
            vendor = fields[1].trim();
        }
        if (vendor.isEmpty()) {
            return null;
        }
        return new String[]{prefix, vendor};
    }
}
