package com.milario.util;

public class HandlerFactory {
    private ClanMenuProvider firstHandler = null;
    private FamilyMenuProvider secondHandler =  null;

    public TreeMenuLoader getHandler(String type) {
        if(type == null) return null;

        boolean isAncClspecial = type.equals("1");
        boolean isCommon = type.equals("2") || type.equals("5");
        boolean isFamilySpecial = type.equals("3") || type.equals("4");


        if (isAncClspecial || isCommon) {
            if (firstHandler==null) {
                firstHandler = new ClanMenuProvider();
            }
            return firstHandler;
        }else if (isFamilySpecial){
            if (secondHandler==null) {
                secondHandler = new FamilyMenuProvider();
            }
            return secondHandler;
        }
        return null;
    }
}
