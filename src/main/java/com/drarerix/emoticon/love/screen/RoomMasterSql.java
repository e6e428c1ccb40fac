/*
 * Builds an INSERT OR REPLACE statement storing the hash in room_master_table at id 42.
 */
package com.drarerix.emoticon.love.screen;

public final class RoomMasterSql {
    public static String buildIdentityInsert(String identityHash) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + identityHash + "\")";
    }
}
