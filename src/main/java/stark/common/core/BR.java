package stark.common.core;

/**
 * 代码生成的数据绑定的标识符（也即相当于变量绑定的标记符/类型）
 * 在 data部分必须声明了 variable，该变量才能在此处生成。否则不生成。也就是无法在xml中使用
 */
public class BR {

    public static final int _all = 0;
}
