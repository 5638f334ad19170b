package com.fendaria.coresdk.cgmkit.dataanalyticsservice
