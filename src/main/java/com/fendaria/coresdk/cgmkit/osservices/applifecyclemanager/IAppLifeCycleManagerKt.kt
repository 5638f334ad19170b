package com.fendaria.coresdk.cgmkit.osservices.applifecyclemanager
