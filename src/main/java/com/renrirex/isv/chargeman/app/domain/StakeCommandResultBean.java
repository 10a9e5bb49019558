package com.renrirex.isv.chargeman.app.domain;

/**
 * Reply of stakeCommand.
 */
public class StakeCommandResultBean extends BaseBean {
}
