package no.lanvezo.support;

//*****************************************************************************
// GenovaConsts
//*****************************************************************************
public interface GenovaConsts {
    
    /////////////////////////
    // Data type constants for [SA_ENTITY_EVENT_TYPES] and [SA_ENTITY_ATTRIBUTES].
    public static final int DT_SHORTINT     = 1,     // Integer (+)short 16bit
                            DT_LONGINT      = 2,     // Integer (+)Long 32bit
                            DT_NUMERIC      = 3,     // Java scaled number
                            DT_REAL         = 4,     // Java float as int
                            DT_DOUBLE       = 5,     // Java double as long
                            DT_TEXT         = 6,     // Fixed length text (spaces at end)
                            DT_VARTEXT      = 7,     // Variable length text (limited)
                            DT_LONGTEXT     = 8,     // Long text
                            DT_BOOLEAN      = 9,     // 1 byte boolean (true/false)
                            DT_ENUMERATION  = 10,    // Integer(?) List of values
                            DT_DATE         = 11,    // Date? YYYYMMDD
                            DT_TIME         = 12,    // Time HHMMSSssss
                            DT_TIMESTAMP    = 13,    // Date and time together? YYYYMMDD HHMMSSssss
                            DT_BLOB         = 14;    // Binary data, explicit size defined
                                                     
                                                     
    /**
     * Character case options for stored text. The values 1 and 2 are also used by DT_SHORTINT and
     * DT_LONGINT, so a bare int cannot tell which set it belongs to. Keep the two kinds in
     * separate fields. CC_NONE is 0, so an unset int field keeps text case unchanged.
     */
    public static final int CC_NONE         = 0,     // Keep character case in text
                            CC_UPPER        = 1,     // Store text in capitals
                            CC_LOWER        = 2;     // Store text in lowercase

}
