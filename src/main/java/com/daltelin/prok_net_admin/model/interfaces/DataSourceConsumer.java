/*
 * Lets a component receive the DataSource it uses and return it later.
 */
package com.daltelin.prok_net_admin.model.interfaces;

import javax.sql.DataSource;

public interface DataSourceConsumer
{

    void setDataSource(DataSource ds);

    DataSource getDataSource();
}
