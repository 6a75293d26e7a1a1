package user;

/**
 * SDK工程配置。
 */
public class ProjectConfig {

    /**
     * SDK版本号。
     */
    public static final String SDK_VERSION = "pgmp2sdk_4.5.0.8-aar";

    /** 工程名称 */
    public static final String SDK_TAG = "PGMP2SDK";

    /** 分公司名称，请确保全英文 */
    public static final String SDK_COMPANY_NAME = "ExampleCorp";

    /**
     * SDK默认的UA标识常量串。
     */
    public static final String SDK_USER_AGENT = "PGP";
}
