package com.belnevia.wisedu.user.bean;

/**
 * 租户底部tab样式资源(theme/conf.json)
 */
public class TabResBean {
}
