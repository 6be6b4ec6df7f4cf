package com.cyvodex.ad

/**
 * Couples presenters that show adverts together (a master and its slaves). A presenter on its own
 * gets [DefaultMasterSlaveController], which couples nothing.
 */
interface MasterSlaveController

class DefaultMasterSlaveController : MasterSlaveController
