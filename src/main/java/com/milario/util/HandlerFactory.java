/*
 * Maps a type string to a menu loader. "1", "2" and "5" share one ClanMenuProvider, "3" and "4"
 * share one FamilyMenuProvider, and anything else, null included, gets null.
 */
package com.milario.util;

public class HandlerFactory {
    private ClanMenuProvider clanMenuProvider = null;
    private FamilyMenuProvider familyMenuProvider =  null;

    public TreeMenuLoader getHandler(String type) {
        if(type == null) return null;

        boolean isAncClspecial = type.equals("1");
        boolean isCommon = type.equals("2") || type.equals("5");
        boolean isFamilySpecial = type.equals("3") || type.equals("4");


        if (isAncClspecial || isCommon) {
            // Each provider is created on its first request and reused by later calls on the same
            // factory.
            if (clanMenuProvider==null) {
                clanMenuProvider = new ClanMenuProvider();
            }
            return clanMenuProvider;
        }else if (isFamilySpecial){
            if (familyMenuProvider==null) {
                familyMenuProvider = new FamilyMenuProvider();
            }
            return familyMenuProvider;
        }
        return null;
    }
}
