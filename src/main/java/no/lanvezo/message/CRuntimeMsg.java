/*
 * Negative numeric message IDs, grouped by hundreds, each range reserved for one area. They are
 * passed as msgNo to the message lookup; for example RuntimeMsg.get(CM_TEXT_OK, null) supplies the
 * display name of a reply type. Being interface fields, they are implicitly static and final, so
 * an implementing class can use them unqualified. Each value has to stay unique across all groups,
 * because one number selects one catalog entry.
 */
package no.lanvezo.message;

/** IDs for standard Messages, to know what was thrown when the message was encountered as a cause
 * The first two digits are arranged to group messages, but this can of course be changed if a better way is devised.
 */
public interface CRuntimeMsg {

    /**
     * text for runtime messages, reserved IDs -1000 - -1099
     */
    public static final long UNHANDLED_EXCEPTION                  = -1000;
    /**
     * In the -1000 block, IDs count up from -1000, so the next free one is -1002.
     */
    public static final long PROPERTY_UNKNOWN                     = -1001;

    /**
     * text for file IO, reserved IDs -1100 - -1199
     */
    public static final long IO_FILE_NOT_FOUND                    = -1101;
    /**
     * The IO block starts at -1101; -1100 is left unassigned, and the later blocks follow the same
     * pattern.
     */
    public static final long IO_FILE_READ_ERROR                   = -1102;

    /**
     * text for database and ORM, reserved IDs -1200 - -1299
     */
    public static final long DB_ORM_ERROR                         = -1201;
    /**
     * A new database or ORM ID belongs between -1203 and -1299.
     */
    public static final long DB_QUERY_PARAM_ERROR                 = -1202;

    /**
     * text for state-management, reserved IDs -1300 - -1399
     */
    public static final long SM_DELETE_NOT_ALLOWED                = -1301;
    /**
     * The state-management IDs run without gaps from -1301 to -1311.
     */
    public static final long SM_NO_KEY_DEFINED                    = -1302;
    public static final long SM_UPDATE_ON_NONEXISTING             = -1303;
    public static final long SM_INSERT_ON_EXISTING                = -1304;
    public static final long SM_FIND_NOT_ALLOWED                  = -1305;
    public static final long SM_IDENTIFY_ON_NONEXISTING           = -1306;
    public static final long SM_NONEXISTING_PARENT                = -1307;
    public static final long SM_MISSING_RELATED_OBJECT            = -1308;
    public static final long SM_UPDATED_BY_ANOTHER_USER           = -1309;
    public static final long SM_NO_LOCKFLAG_VALUE                 = -1310;
    /**
     * The next state-management ID would be -1312, still inside the reserved -1300 to -1399 range.
     */
    public static final long SM_UNABLE_TO_CREATE_ROLE_INSTANCE    = -1311;
    
    /**
     * The -1400 block follows the same scheme as the commented blocks, with IDs starting at -1401.
     */
    public static final long FL_OPEN_LOCAL_FILE_ERROR             = -1401;
    public static final long FL_OPEN_REMOTE_URL_ERROR             = -1402;

    /**
     * The -1500 block is the largest, running from -1501 to -1519.
     */
    public static final long CF_NO_LISTBLOCK_ERROR                = -1501;
    public static final long CF_NO_LISTBLOCKROLE                  = -1502;
    public static final long CF_NO_ROOT_TARGET                    = -1503;
    public static final long CF_NO_TARGET                         = -1504;
    public static final long CF_NO_ASSOCIATION                    = -1505;
    public static final long CF_NO_PATH_ROOT_TO_TARGET            = -1506;
    public static final long CF_MORE_RELATION_IN_LISTBLOCK        = -1507;
    public static final long CF_ILLEGAL_ASSOCIATION_TYPE          = -1508;
    public static final long CF_UNABLE_TO_ACCESS_FIELD_OR_METHOD  = -1509;
    public static final long CF_UNABLE_TO_CREATE_DOMAINOBJ_INSTANCE  = -1510;
    public static final long CF_INVALID_COLUMN_WIDTH              = -1511;
    public static final long CF_IMAGE_NOT_FOUND                   = -1512;
    public static final long CF_UNABLE_TO_SELECT_DIALOG           = -1513;
    public static final long CF_DOCUMENT_PARSEEXCEPTION           = -1514;
    public static final long CF_DATE_PARSE_MSG                    = -1515;
    public static final long CF_LOOK_AND_FEEL                     = -1516;
    public static final long CF_CAUGHT                            = -1517;
    /**
     * This ID and the next carry no prefix but sit inside the -1500 block by value, which is what
     * groups them.
     */
    public static final long NO_SUCH_COLUMN                       = -1518;
    public static final long COULD_NOT_CLOSE_ALL                  = -1519;
    
    /**
     * The -1600 block holds six consecutive IDs, -1601 to -1606.
     */
    public static final long CC_CHECK_FIND_MSG                    = -1601;
    public static final long CC_CHECK_CLOSE_MSG                   = -1602;
    public static final long CC_CHECK_DELETE_MSG                  = -1603;
    public static final long CC_CHECK_CLEAR_MSG                   = -1604;
    public static final long CC_CHECK_SELECTION_MSG               = -1605;
    public static final long CC_CHECK_UNSELECTION_MSG             = -1606;

    /**
     * The -1700 block holds two IDs.
     */
    public static final long R_CLASS_NOT_FOUND                    = -1701;
    public static final long R_CANT_CREATE_CLASS                  = -1702;

    /**
     * The -1800 block holds two IDs.
     */
    public static final long CT_INTERRUPTED                       = -1801;
    public static final long CT_INVOCATION_TARGET                 = -1802;
    
    // Common texts (menues, dialogs etc.) for desktop client
    // must be != from other shared enum values here
    public static final long CM_TEXT_CUT                          = -1901;
    /**
     * The -1900 texts name the reply types: MessageReplyType takes each constant's display name
     * from the message text looked up by one of these IDs.
     */
    public static final long CM_TEXT_COPY                         = -1902;
    public static final long CM_TEXT_PASTE                        = -1903;
    public static final long CM_TEXT_SELECTALL                    = -1904;
    public static final long CM_TEXT_TILE                         = -1905;
    public static final long CM_TEXT_CASCADE                      = -1906;
    public static final long CM_TEXT_NO                           = -1907;
    public static final long CM_TEXT_YES                          = -1908;
    public static final long CM_TEXT_CANCEL                       = -1909;
    /**
     * Looked up as the name of REPLY_OK; CM_TEXT_YES gives the name of REPLY_YES.
     */
    public static final long CM_TEXT_OK                           = -1910;
    public static final long CM_TEXT_INFO                         = -1911;
    public static final long CM_TEXT_IGNORE                       = -1912;
    public static final long CM_TEXT_RETRY                        = -1913;
    public static final long CM_TEXT_ABORT                        = -1914;
    /**
     * Supplies the name of REPLY_NONE, the undefined reply.
     */
    public static final long CM_TEXT_UNKNOWN                      = -1915;

}
